package com.alsadex.common.events.notification;

/**
 * Bus event: a push arrived for this event.
 */
public class EventNotification {

    public final long eventId;

    public EventNotification(long eventId) {
        this.eventId = eventId;
    }
}
