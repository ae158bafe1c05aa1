package com.alsadex.data;

import com.alsadex.Application;
import com.alsadex.models.InfoEvent;

/**
 * Reads an event's InfoEvent row, the one its download stored in the event's database.
 */
public class InfoEventManager {

    private static final InfoEventManager INSTANCE = new InfoEventManager();

    public static InfoEventManager getInstance() {
        return INSTANCE;
    }

    /** Null before the event was downloaded. */
    public InfoEvent getInfoEvent(long eventId) {
        return Application.getInstance().getDaoSession(eventId).getInfoEventDao().queryBuilder().unique();
    }
}
