package com.alsadex.common.events.update;

/**
 * Bus event: the data sync of an event ended, successfully or not.
 */
public class SyncEvent {

    private final long eventId;
    private final boolean success;

    public SyncEvent(long eventId, boolean success) {
        this.eventId = eventId;
        this.success = success;
    }

    public long getEventId() {
        return eventId;
    }

    public boolean isSuccess() {
        return success;
    }
}
