package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The leads module's settings as the event sends them: its tiles (leads, export, qualifier, scan,
 * synchro), the QR code format and whether leads are sent online. The settings in use are set
 * with setCurrent when the leads module loads; the static getters read them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LeadsSettings {

    private static LeadsSettings current;

    private LeadsSettingsLeads leads;
    private LeadsSettingsExport export;
    private LeadsSettingsQualifier qualifier;
    private LeadsSettingsScan scan;
    private LeadsSettingsSynchro synchro;
    private LeadsQRCode qrCode;
    private Boolean isOnline;
    // Sign-in and the user's name and city asked before the leads home, their screens' texts and
    // colours, the cities offered, the lists of list fields (id, then value to label) and whether
    // the event's splash shows once the user is in.
    private Boolean askForLogin, askForName, selectCity, showSplash;
    private String nameTitle, nameTextColor, nameBackgroundColor, cityTitle, cityTextColor, cityBackgroundColor;
    private String citySelectTitle, citySelectTextColor, citySelectBackgroundColor;
    private List<String> cities;
    private Map<String, LinkedHashMap<String, String>> lists;

    public static LeadsSettings getCurrent() {
        return current;
    }

    public static void setCurrent(LeadsSettings settings) {
        current = settings;
    }

    /** Number of comment fields of a lead: the leads tile's comments, 0 when unset. */
    public static int getLeadsCommentsNumber() {
        if (current == null || current.leads == null || current.leads.getComments() == null) {
            return 0;
        }
        return current.leads.getComments();
    }

    public static boolean getLeadsIsOnline() {
        return current != null && Boolean.TRUE.equals(current.isOnline);
    }

    public LeadsSettingsLeads getLeads() {
        return leads;
    }

    public void setLeads(LeadsSettingsLeads leads) {
        this.leads = leads;
    }

    public LeadsSettingsExport getExport() {
        return export;
    }

    public void setExport(LeadsSettingsExport export) {
        this.export = export;
    }

    public LeadsSettingsQualifier getQualifier() {
        return qualifier;
    }

    public void setQualifier(LeadsSettingsQualifier qualifier) {
        this.qualifier = qualifier;
    }

    public LeadsSettingsScan getScan() {
        return scan;
    }

    public void setScan(LeadsSettingsScan scan) {
        this.scan = scan;
    }

    public LeadsSettingsSynchro getSynchro() {
        return synchro;
    }

    public void setSynchro(LeadsSettingsSynchro synchro) {
        this.synchro = synchro;
    }

    public LeadsQRCode getQrCode() {
        return qrCode;
    }

    public void setQrCode(LeadsQRCode qrCode) {
        this.qrCode = qrCode;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public Boolean getAskForLogin() {
        return askForLogin;
    }

    public Boolean getAskForName() {
        return askForName;
    }

    public Boolean getSelectCity() {
        return selectCity;
    }

    public Boolean getShowSplash() {
        return showSplash;
    }

    public String getNameTitle() {
        return nameTitle;
    }

    public String getNameTextColor() {
        return nameTextColor;
    }

    public String getNameBackgroundColor() {
        return nameBackgroundColor;
    }

    public String getCityTitle() {
        return cityTitle;
    }

    public String getCityTextColor() {
        return cityTextColor;
    }

    public String getCityBackgroundColor() {
        return cityBackgroundColor;
    }

    public String getCitySelectTitle() {
        return citySelectTitle;
    }

    public String getCitySelectTextColor() {
        return citySelectTextColor;
    }

    public String getCitySelectBackgroundColor() {
        return citySelectBackgroundColor;
    }

    public List<String> getCities() {
        return cities;
    }

    public Map<String, LinkedHashMap<String, String>> getLists() {
        return lists;
    }
}
