package com.alsadex;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import android.app.Activity;

import com.alsadex.api.ExternalEventsService;
import com.alsadex.api.PushApi;
import com.alsadex.common.jobs.EventPoster;
import com.alsadex.common.images.ImageLoader;
import com.alsadex.exceptions.CrashRestartHandler;
import com.alsadex.dao.DaoMaster;
import com.alsadex.modules.attendeedirectory.AttendeeSettings;
import com.alsadex.services.MultipleInitUpdateIntentService;
import com.alsadex.dao.DaoSession;
import com.alsadex.common.location.BeaconTracker;
import com.alsadex.models.InfoEvent;
import com.alsadex.utils.AppLogTree;
import com.alsadex.common.events.notification.EventNotification;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Locale;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * The manifest's application class: the one instance that the rest of the program reaches through
 * getInstance(). It keeps the state of the events in preferences: which event is open and where it
 * was opened from, and per event its language, tokens, GDPR answer, push registration and flags.
 */
public class Application extends android.app.Application {

    private static Application instance;

    /** Set when an event's language was chosen, until the activity applies it again. */
    public static boolean localeDirty;

    /** The language chosen for each event, by event id as a string. */
    public static Map<String, String> languages = new HashMap<>();

    private long currentEventId;
    private float landscapeRatio;
    private float portraitRatio;
    private float scaleFactor;

    public static Application getInstance() {
        return instance;
    }

    /** The instance is there once the app has its context: Robolectric loads the manifest's receivers before onCreate. */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Timber.plant(new AppLogTree());
        // The app's Picasso becomes Picasso's singleton before any screen calls Picasso.with().
        ImageLoader.getPicasso(this);
        Thread.setDefaultUncaughtExceptionHandler(new CrashRestartHandler());
    }

    // Data: one database per event plus a global one, each opened once and kept with its session.
    private final Map<Long, DaoSession> eventDaoSessions = new HashMap<>();
    private DaoSession globalDaoSession;

    // ---- state of the events ----

    /** Posted on the bus when a data sync of the current event starts. */
    public static class SyncStartedEvent {
    }

    /** Posted on the bus when a data sync of the current event ended. */
    public static class SyncCompletedEvent {
    }

    /** Preferences of the app, the settings the user chooses (sync, notifications per event) among them. */
    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /** The current event's session. */
    public DaoSession getDaoSession() {
        return getDaoSession(getCurrentEventId());
    }

    public synchronized DaoSession getDaoSession(long eventId) {
        DaoSession session = eventDaoSessions.get(eventId);
        if (session == null) {
            session = openDaoSession("event_" + eventId + ".db");
            eventDaoSessions.put(eventId, session);
        }
        return session;
    }

    /** The session of the database shared by all events. */
    public synchronized DaoSession getGlobalDaoSession() {
        if (globalDaoSession == null) {
            globalDaoSession = openDaoSession("global.db");
        }
        return globalDaoSession;
    }

    /** The current event's database. */
    public SQLiteDatabase getDatabase() {
        return getDaoSession().getDatabase();
    }

    private DaoSession openDaoSession(String name) {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, name, null).getWritableDatabase();
        return new DaoMaster(db).newSession();
    }

    /** The event the app opens when it is started without one: the manifest's default_event_id. */
    public long getDefaultEventId() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get("default_event_id");
            return value instanceof Number ? ((Number) value).longValue() : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The app's own event, whose design the other events share. */
    public long getMainEventId() {
        return getDefaultEventId();
    }

    /** The open event; before any was opened, the default one. */
    public long getCurrentEventId() {
        return currentEventId != 0 ? currentEventId : getDefaultEventId();
    }

    /**
     * Records the event being opened. An event opened from another one (not by going back to the
     * one it came from) remembers that one as its parent.
     */
    public void setCurrentEvent(long eventId) {
        if (currentEventId != 0 && currentEventId != eventId && eventId != getParentEventId(currentEventId)) {
            getPreferences().edit().putLong("parent_event_id_" + eventId, currentEventId).apply();
        }
        currentEventId = eventId;
    }

    /** The event this one was opened from, 0 for none. */
    public long getParentEventId(long eventId) {
        return getPreferences().getLong("parent_event_id_" + eventId, 0);
    }

    /** The event the open one was opened from, 0 for none. */
    public long getLastEventId() {
        return getParentEventId(getCurrentEventId());
    }

    /** The first event of the chain this one was opened from, as a string. */
    public String getRootEventId(long eventId) {
        long root = eventId;
        Set<Long> seen = new HashSet<>();
        seen.add(eventId);
        for (long parent = getParentEventId(root); parent != 0 && seen.add(parent); parent = getParentEventId(parent)) {
            root = parent;
        }
        return String.valueOf(root);
    }

    /** The language chosen for the event, empty when none was. */
    public String getLanguage(long eventId) {
        String lang = getPreferences().getString("lang_" + eventId, "");
        languages.put(String.valueOf(eventId), lang);
        return lang;
    }

    public void setLanguage(long eventId, String lang) {
        getPreferences().edit().putString("lang_" + eventId, lang).apply();
        languages.put(String.valueOf(eventId), lang);
    }

    /** The locale of the open event's language, or the device's when none was chosen. */
    public Locale getLocale() {
        String lang = getLanguage(getCurrentEventId());
        return TextUtils.isEmpty(lang) ? Locale.getDefault() : new Locale(lang);
    }

    /** The open event's settings as the event API gives them (time zone, languages, splash), null before its download. */
    public InfoEvent getAppSettings() {
        return getDaoSession().getInfoEventDao().queryBuilder().unique();
    }

    /** The open event's time zone, in which all its dates show; the device's before its download. */
    public TimeZone getTimeZone() {
        InfoEvent settings = getAppSettings();
        return settings == null || TextUtils.isEmpty(settings.getTimezone()) ? TimeZone.getDefault() : TimeZone.getTimeZone(settings.getTimezone());
    }

    /** Whether the event's home is a bottom navigation bar, which it has when it has such a row. */
    public boolean isBottomNavigationEnabled(long eventId) {
        return getDaoSession(eventId).getBottomNavigationDao().count() > 0;
    }

    /** Key of the React views kept for an event: they are made again when its language changes. */
    public String getEventKey(long eventId) {
        return eventId + "_" + getLanguage(eventId);
    }

    /** The profile's access token for the event, null when signed out. */
    public String getAuthToken(long eventId) {
        return getPreferences().getString("profile_auth_token_" + eventId, null);
    }

    /** A token given (non-null) signs the profile in again. */
    public void setProfileAuthToken(long eventId, String token) {
        SharedPreferences.Editor editor = getPreferences().edit().putString("profile_auth_token_" + eventId, token);
        if (token != null) {
            editor.putBoolean("profile_logged_out_" + eventId, false);
        }
        editor.apply();
    }

    public String getRefreshToken(long eventId) {
        return getPreferences().getString("profile_refresh_token_" + eventId, null);
    }

    public void setProfileRefreshToken(long eventId, String token) {
        getPreferences().edit().putString("profile_refresh_token_" + eventId, token).apply();
    }

    public void setProfileLoggedOut(long eventId, boolean loggedOut) {
        getPreferences().edit().putBoolean("profile_logged_out_" + eventId, loggedOut).apply();
    }

    /** True when the open event's profile holds a token and was not logged out. */
    public boolean isLoggedIn() {
        return isLoggedIn(getCurrentEventId());
    }

    public boolean isLoggedIn(long eventId) {
        return !TextUtils.isEmpty(getAuthToken(eventId)) && !getPreferences().getBoolean("profile_logged_out_" + eventId, false);
    }

    /** The name of the profile account kept for the event (see ProfileAuthHelper). */
    public String getUserAccount(long eventId) {
        return getPreferences().getString(String.format("preferences_profile_account_name_%s", eventId), null);
    }

    public void setProfileUpdated(boolean updated) {
        getPreferences().edit().putBoolean("profile_updated", updated).apply();
    }

    /** The GDPR version the user accepted for the event: below 0 when never accepted or refused. */
    public int getAcceptedGdprVersion(long eventId) {
        return getPreferences().getInt("gdpr_version_" + eventId, -1);
    }

    /** -1 records a refusal. */
    public void setGdprVersion(long eventId, int version) {
        getPreferences().edit().putInt("gdpr_version_" + eventId, version).apply();
    }

    public boolean shouldShowSplash(long eventId) {
        return getPreferences().getBoolean("show_splash_" + eventId, true);
    }

    public void setShowSplash(long eventId, boolean show) {
        getPreferences().edit().putBoolean("show_splash_" + eventId, show).apply();
    }

    /** -1: the event is to be initialised again. */
    public void setInitState(long eventId, int state) {
        getPreferences().edit().putInt("init_state_" + eventId, state).apply();
    }

    /** When the update check last ran for the event, in milliseconds; 0 for never. */
    public long getLastUpdateCheck(long eventId) {
        return getPreferences().getLong("last_update_check_" + eventId, 0);
    }

    public void setLastEventUpdate(long eventId, long timeMillis) {
        getPreferences().edit().putLong("last_event_update_" + eventId, timeMillis).apply();
    }

    /** The event's LNS content was edited here, so its data must be sent and loaded again. */
    public void notifyLnsChanged(long eventId) {
        getPreferences().edit().putBoolean("data_changed_" + eventId, true).apply();
    }

    public boolean needsDataUpdate(long eventId) {
        return getPreferences().getBoolean("data_changed_" + eventId, false);
    }

    /** A push was opened where it points: the unread notifications of the open event changed. */
    public static void notifyDispatched() {
        EventBus.getDefault().post(new EventNotification(getInstance().getCurrentEventId()));
    }

    public String getLeadsUserKey(long eventId) {
        return getPreferences().getString(String.format("preferences_leads_account_name_%s", eventId), String.valueOf(eventId));
    }

    public void saveLeadsCity(String leadsUserKey, String city) {
        getPreferences().edit().putString("leads_city_" + leadsUserKey, city).apply();
    }

    public void setSelectedCity(String rootEventId, String city) {
        getPreferences().edit().putString("selected_city_" + rootEventId, city).apply();
    }

    public void setLeadsCitySelectionTime(long eventId, long timeMillis) {
        getPreferences().edit().putLong("leads_city_time_" + eventId, timeMillis).apply();
    }

    /** Whether the user wants the event's notifications (the "notif_status" setting). */
    private boolean wantsPush(long eventId) {
        return getPreferences().getBoolean(String.format("notif_status_%d", eventId), true);
    }

    private String getPushRegistrationId(long eventId) {
        return getPreferences().getString("push_registration_id_" + eventId, null);
    }

    /** The notification setting no longer matches whether the device is registered. */
    public boolean hasPushSettingChanged(long eventId) {
        return wantsPush(eventId) == TextUtils.isEmpty(getPushRegistrationId(eventId));
    }

    /**
     * Notifications are wanted and the device is not registered, or was registered by another
     * version of the app (whose registration id may no longer be valid).
     */
    public boolean needsPushRegistration(long eventId) {
        return wantsPush(eventId) && (TextUtils.isEmpty(getPushRegistrationId(eventId))
                || getPreferences().getLong("push_registration_version_" + eventId, -1) != getVersionCode());
    }

    public boolean shouldUnregisterPush(long eventId) {
        return !wantsPush(eventId) && !TextUtils.isEmpty(getPushRegistrationId(eventId));
    }

    /** A null id records that the device is no longer registered. */
    public void setPushRegistrationId(String registrationId, long eventId) {
        getPreferences().edit().putString("push_registration_id_" + eventId, registrationId)
                .putLong("push_registration_version_" + eventId, getVersionCode()).apply();
    }

    private long getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The channel of the app's notifications, made on first use where the system has channels. */
    public String getNotificationChannelId() {
        String channelId = getPackageName() + ".notifications";
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return channelId;
    }

    public void setPermissionsGranted(boolean granted) {
        getPreferences().edit().putBoolean("permissions_granted", granted).apply();
    }

    public boolean shouldShowTrafficLightsTutorial() {
        return getPreferences().getBoolean("show_traffic_lights_tutorial", true);
    }

    public void setShowTrafficLightsTutorial(boolean show) {
        getPreferences().edit().putBoolean("show_traffic_lights_tutorial", show).apply();
    }

    /** Width over height of the content in landscape. */
    public void setLandscapeRatio(float ratio) {
        landscapeRatio = ratio;
    }

    /** Width over height of the content in portrait. */
    public void setPortraitRatio(float ratio) {
        portraitRatio = ratio;
    }

    /** Size of the content against the 1920x1080 reference. */
    public void setScaleFactor(float factor) {
        scaleFactor = factor;
    }

    /** Called first when the app crashes. */
    private final BeaconTracker beaconTracker = new BeaconTracker();

    public BeaconTracker getBeaconTracker() {
        return beaconTracker;
    }

    public static void onCrash() {
        Timber.e("The app crashed");
    }

    /** When the app last crashed, in milliseconds; 0 for never. */
    public long getLastCrashTime() {
        return getPreferences().getLong("last_crash_time", 0);
    }

    /** Written at once: the process ends right after. */
    public void saveCrashTime() {
        getPreferences().edit().putLong("last_crash_time", System.currentTimeMillis()).commit();
    }

    // ---- end of the state of the events ----

    // ---- the event API ----

    private static String apiBaseUrl = "https://api.example/v1.2";

    /** Where the event API answers; runs and tests point it at the stand-in (stubs/apistub). */
    public static String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public static void setApiBaseUrl(String url) {
        apiBaseUrl = url;
    }

    public PushApi getPushApi(long eventId) {
        return new PushApi(eventId);
    }

    public ExternalEventsService getExternalEventsService(long eventId) {
        return new ExternalEventsService(eventId);
    }

    /** True when the event's content was never loaded, or was loaded more than a day ago. */
    public boolean shouldUpdateEvent(long eventId) {
        return System.currentTimeMillis() - getPreferences().getLong("last_event_update_" + eventId, 0) > 24 * 3600 * 1000L;
    }

    /** Loads the event's content again when the server has a newer version (blocking; off line, nothing). */
    public void updateEvent(long eventId) {
        try {
            MultipleInitUpdateIntentService.updateIfNewer(eventId);
        } catch (RuntimeException e) {
            Timber.w(e, "Event %d not updated", eventId);
        }
    }

    /** Sends the event's local changes (queued jobs), then loads its content again (blocking). */
    public void updateEventData(long eventId) {
        EventBus.getDefault().post(new SyncStartedEvent());
        try {
            if (EventPoster.getInstance().flush()) {
                MultipleInitUpdateIntentService.download(eventId, false);
                getPreferences().edit().putBoolean("data_changed_" + eventId, false).apply();
            }
        } catch (RuntimeException e) {
            Timber.w(e, "Data of event %d not synchronised", eventId);
        } finally {
            EventBus.getDefault().post(new SyncCompletedEvent());
        }
    }

    /** The open event's attendee-directory settings, null until the user answered. */
    public AttendeeSettings getAttendeeSettings() {
        return AttendeeSettings.load(getCurrentEventId());
    }

    public void promptAttendeeSettings(Activity activity) {
        AttendeeSettings.prompt(activity, getCurrentEventId());
    }
}
