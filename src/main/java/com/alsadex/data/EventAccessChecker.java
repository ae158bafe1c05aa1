package com.alsadex.data;

import android.content.SharedPreferences;

import com.alsadex.Application;
import com.alsadex.auth.AuthTokens;
import com.alsadex.models.InfoEvent;

/**
 * Whether an event can be opened: its content was downloaded and initialised (by
 * MultipleInitUpdateIntentService) and, for an event that asks for it, its account holds a token.
 */
public class EventAccessChecker {

    private static final EventAccessChecker INSTANCE = new EventAccessChecker();

    public static EventAccessChecker getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences() {
        return Application.getInstance().getPreferences();
    }

    public boolean isDownloaded(long eventId) {
        return preferences().getBoolean("event_downloaded_" + eventId, false);
    }

    /** Downloaded, and not marked to be initialised again (Application.setInitState(id, -1)). */
    public boolean isInitialized(long eventId) {
        return isDownloaded(eventId) && preferences().getInt("init_state_" + eventId, 0) > 0;
    }

    /** Recorded by the init service once the event's content is stored. */
    public void setInitialized(long eventId) {
        preferences().edit().putBoolean("event_downloaded_" + eventId, true).putInt("init_state_" + eventId, 1).apply();
    }

    public boolean hasAccess(long eventId) {
        if (!isInitialized(eventId)) {
            return false;
        }
        InfoEvent info = Application.getInstance().getDaoSession(eventId).getInfoEventDao().queryBuilder().unique();
        return info != null && (!Boolean.TRUE.equals(info.getAuthRequired()) || AuthTokens.getToken(Application.getInstance(), eventId) != null);
    }

    public boolean canAccess(long eventId) {
        return hasAccess(eventId);
    }

    /** Drops the event's profile and state: it is downloaded and initialised again when next opened. */
    public void clearEvent(long eventId) {
        EventDataManager.getInstance(eventId).clearProfile();
        preferences().edit().remove("event_downloaded_" + eventId).putInt("init_state_" + eventId, -1).apply();
    }
}
