package com.alsadex.data;

import com.alsadex.Application;
import com.alsadex.models.LnsEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in profile of one event: whether it is signed in and its user, an entity of the
 * event's database whose id is kept with the event's preferences.
 */
public class EventDataManager {

    private static final Map<Long, EventDataManager> instances = new HashMap<>();

    private final long eventId;

    private EventDataManager(long eventId) {
        this.eventId = eventId;
    }

    public static synchronized EventDataManager getInstance(long eventId) {
        EventDataManager manager = instances.get(eventId);
        if (manager == null) {
            manager = new EventDataManager(eventId);
            instances.put(eventId, manager);
        }
        return manager;
    }

    public boolean isLoggedIn() {
        return Application.getInstance().isLoggedIn(eventId);
    }

    /** The id of the profile's user entity, null before the profile was read. */
    public String getProfileId() {
        return Application.getInstance().getPreferences().getString("profile_id_" + eventId, null);
    }

    /** The profile's user, null before the profile was read. */
    public LnsEntity getCurrentUser() {
        String id = getProfileId();
        return id == null ? null : Application.getInstance().getDaoSession(eventId).getLnsEntityDao().load(id);
    }
}
