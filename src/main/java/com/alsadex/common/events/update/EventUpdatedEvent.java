package com.alsadex.common.events.update;

/**
 * Bus event: an event's content was updated.
 */
public class EventUpdatedEvent {

    private final long eventId;

    public EventUpdatedEvent(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }
}
