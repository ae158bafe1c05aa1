package com.alsadex.testing;

import com.alsadex.Application;
import com.alsadex.data.EventAccessChecker;
import com.alsadex.models.InfoEvent;

/** Test data: an event that was downloaded and opened a moment ago, so its screens open and no update runs. */
public final class OpenedEvent {

    private OpenedEvent() {
    }

    public static void grant(long eventId) {
        Application.getInstance().getDaoSession(eventId).getInfoEventDao().insertOrReplace(new InfoEvent(String.valueOf(eventId)));
        EventAccessChecker.getInstance().setInitialized(eventId);
        Application.getInstance().setLastEventUpdate(eventId, System.currentTimeMillis());
    }
}
