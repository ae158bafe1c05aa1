package com.alsadex.common.events.sync;

/**
 * Bus event: a data sync of this event is asked for.
 */
public class SyncRequestEvent {

    public final long eventId;

    public SyncRequestEvent(long eventId) {
        this.eventId = eventId;
    }
}
