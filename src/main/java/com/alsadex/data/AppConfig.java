package com.alsadex.data;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.LeadsEncounterDao;
import com.alsadex.dao.LeadsQRCodeFieldsDao;
import com.alsadex.models.LeadsEncounter;
import com.alsadex.models.LeadsQRCode;
import com.alsadex.models.LeadsQRCodeFields;
import com.alsadex.models.LeadsSettings;
import com.alsadex.models.LeadsSettingsExport;
import com.alsadex.models.LeadsSettingsLeads;
import com.alsadex.models.LeadsSettingsQualifier;
import com.alsadex.models.LeadsSettingsScan;
import com.alsadex.models.LeadsSettingsSynchro;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * The leads module of an event: its settings (the event's "leads_settings" document, as the
 * download keeps it), the user's name and city that go with each
 * scan, and the store of the scanned leads (encounters) in the event's database. A module of type
 * "custom" keys its leads by badge, any other type by their row id. Loading a module makes its
 * settings the current ones (LeadsSettings.setCurrent) and this config the current instance. The
 * code of the last scan belongs to the app, whichever config of the module reads it.
 */
public class AppConfig extends AuthParams {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static AppConfig instance;

    private final String moduleId;
    private LeadsSettings settings;
    private static String scannedCode;

    public AppConfig(long eventId, String moduleId) {
        super(eventId);
        this.moduleId = moduleId;
    }

    /** The config loaded last; the current event's leads module when none was. */
    public static AppConfig getInstance() {
        if (instance == null) {
            new AppConfig(Application.getInstance().getCurrentEventId(), null).load();
        }
        return instance;
    }

    /** The tag and push module of the app's home screen. */
    public static String getHomeModule() {
        return "home";
    }

    public static String getHomeModuleId() {
        return getHomeModule();
    }

    public static String getHomeModuleKey() {
        return getHomeModule();
    }

    /** The module type of the leads module. */
    public static String getModuleTypeName() {
        return "leads";
    }

    /** Keeps an event's leads settings, given as the event sends them, as its "leads_settings" document. */
    public static void saveSettings(long eventId, String json) {
        try {
            EventContent.write(eventId, "leads_settings", MAPPER.readTree(json));
        } catch (IOException e) {
            Timber.e(e, "Cannot keep the leads settings of event %d", eventId);
        }
    }

    @Override
    public String getModuleId() {
        return moduleId;
    }

    @Override
    public void load() {
        settings = EventContent.read(eventId, "leads_settings", LeadsSettings.class);
        LeadsSettings.setCurrent(settings);
        instance = this;
    }

    /** Whether the event has leads settings (false until load). */
    public boolean isLoaded() {
        return settings != null;
    }

    public LeadsSettings getSettings() {
        return settings;
    }

    public LeadsSettingsScan getScanSettings() {
        return settings.getScan();
    }

    public LeadsSettingsLeads getLeadsSettings() {
        return settings.getLeads();
    }

    public LeadsSettingsQualifier getQualifierSettings() {
        return settings.getQualifier();
    }

    public LeadsSettingsExport getExportSettings() {
        return settings.getExport();
    }

    public LeadsSettingsSynchro getSynchroSettings() {
        return settings.getSynchro();
    }

    public LeadsQRCode getQrCodeSettings() {
        return settings.getQrCode();
    }

    public LeadsQRCode getModule() {
        return getQrCodeSettings();
    }

    public String getNameTitle() {
        return settings.getNameTitle();
    }

    public String getNameTextColor() {
        return settings.getNameTextColor();
    }

    public String getNameBackgroundColor() {
        return settings.getNameBackgroundColor();
    }

    public String getCityTitle() {
        return settings.getCityTitle();
    }

    public String getCityTextColor() {
        return settings.getCityTextColor();
    }

    public String getCityBackgroundColor() {
        return settings.getCityBackgroundColor();
    }

    public String getCitySelectTitle() {
        return settings.getCitySelectTitle();
    }

    public String getCitySelectTextColor() {
        return settings.getCitySelectTextColor();
    }

    public String getCitySelectBackgroundColor() {
        return settings.getCitySelectBackgroundColor();
    }

    public List<String> getCities() {
        return settings.getCities() != null ? settings.getCities() : new ArrayList<String>();
    }

    /** A "custom" module reads badges: its leads are keyed by badge, the others' by row id. */
    public boolean isBadgeScan() {
        return getModule() != null && "custom".equals(getModule().getType());
    }

    public boolean usesEncounterIds() {
        return !isBadgeScan();
    }

    /** The user's name that goes with each scan as its tracker. */
    public String getSendTracker() {
        return preferences().getString("leads_name_" + Application.getInstance().getLeadsUserKey(eventId), null);
    }

    public void setSendTracker(String name) {
        preferences().edit().putString("leads_name_" + Application.getInstance().getLeadsUserKey(eventId), name).apply();
    }

    /** The city chosen on the leads home, else the one given when the user signed in. */
    public String getSendCityTracker() {
        String selected = preferences().getString("selected_city_" + Application.getInstance().getRootEventId(eventId), null);
        return selected != null ? selected : preferences().getString("leads_city_" + Application.getInstance().getLeadsUserKey(eventId), null);
    }

    private static SharedPreferences preferences() {
        return Application.getInstance().getPreferences();
    }

    private DaoSession session() {
        return Application.getInstance().getDaoSession(eventId);
    }

    /**
     * Turns a scanned text into a lead: a vCard or MECARD gives a contact, any other text is split
     * into the configured fields. The user's name and city go with it. A badge already scanned gives
     * its lead back, undeleted. The lead's key becomes the scanned code.
     */
    public LeadsEncounter storeScan(String text) {
        ParsedResult parsed = ResultParser.parseResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        LeadsEncounter encounter = parsed instanceof AddressBookParsedResult
                ? new LeadsEncounter((AddressBookParsedResult) parsed) : new LeadsEncounter(text);
        LeadsEncounter known = isBadgeScan() ? findEncounterByBadge(encounter.getBadge()) : null;
        if (known != null) {
            encounter = known;
            if (Boolean.TRUE.equals(encounter.getIsDeleted())) {
                encounter.setIsSynchronized(false);
            }
            encounter.setIsDeleted(false);
        } else {
            encounter.setTracker(getSendTracker());
            encounter.setCity_tracker(getSendCityTracker());
            encounter.setIsSynchronized(false);
        }
        storeEncounter(encounter);
        scannedCode = usesEncounterIds() ? String.valueOf(encounter.getId()) : encounter.getBadge();
        return encounter;
    }

    public String getScannedCode() {
        return scannedCode;
    }

    public String getPendingScanCode() {
        return getScannedCode();
    }

    public void storeEncounter(LeadsEncounter encounter) {
        session().getLeadsEncounterDao().insertOrReplace(encounter);
    }

    public LeadsEncounter getEncounterById(String id) {
        try {
            return id == null ? null : session().getLeadsEncounterDao().load(Long.valueOf(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public LeadsEncounter findEncounterById(String id) {
        return getEncounterById(id);
    }

    /** The latest lead with that badge. */
    public LeadsEncounter getEncounterByBadge(String badge) {
        if (TextUtils.isEmpty(badge)) {
            return null;
        }
        List<LeadsEncounter> found = session().getLeadsEncounterDao().queryBuilder()
                .where(LeadsEncounterDao.Properties.Badge.eq(badge))
                .orderDesc(LeadsEncounterDao.Properties.Id).limit(1).list();
        return found.isEmpty() ? null : found.get(0);
    }

    public LeadsEncounter findEncounterByBadge(String badge) {
        return getEncounterByBadge(badge);
    }

    /** A lead by the module's key: its row id, or its badge for a "custom" module. */
    public LeadsEncounter getEncounter(String key) {
        return usesEncounterIds() ? getEncounterById(key) : getEncounterByBadge(key);
    }

    /** Marks the lead (by row id) deleted or not; it is kept, so its deletion can be sent. */
    public void setEncounterDeleted(String id, boolean deleted) {
        LeadsEncounter encounter = getEncounterById(id);
        if (encounter != null) {
            encounter.setIsDeleted(deleted);
            encounter.setIsSynchronized(false);
            storeEncounter(encounter);
        }
    }

    /** Qualifiers are the event's rows, read afresh by every screen: nothing is kept here. */
    public void updateQualifier(String id) {
    }

    /** Every field of the badges' codes. */
    public List<LeadsQRCodeFields> getLeadsQRCodeFieldsList() {
        return session().getLeadsQRCodeFieldsDao().loadAll();
    }

    public void sortByOrderDisplay(List<LeadsQRCodeFields> fields) {
        Collections.sort(fields, new Comparator<LeadsQRCodeFields>() {
            @Override
            public int compare(LeadsQRCodeFields a, LeadsQRCodeFields b) {
                return Integer.compare(a.getOrderDisplay() == null ? 0 : a.getOrderDisplay(),
                        b.getOrderDisplay() == null ? 0 : b.getOrderDisplay());
            }
        });
    }

    /** The field of that type, or null. */
    public LeadsQRCodeFields getQRCodeField(String type) {
        List<LeadsQRCodeFields> found = session().getLeadsQRCodeFieldsDao().queryBuilder()
                .where(LeadsQRCodeFieldsDao.Properties.Type.eq(type)).limit(1).list();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The values of a list field and their labels, in order; empty for an unknown list. */
    public Map<String, String> getListItems(String listId) {
        Map<String, String> items = settings.getLists() != null ? settings.getLists().get(listId) : null;
        return items != null ? items : new LinkedHashMap<String, String>();
    }

    /** The label of a value of a list field, or the value itself. */
    public String getFieldValue(String type, String value) {
        LeadsQRCodeFields field = getQRCodeField(type);
        String label = field == null ? null : getListItems(field.getList_id()).get(value);
        return label != null ? label : value;
    }
}
