package com.alsadex.common.events.notification;

/**
 * Bus event: a local notification was shown for this event.
 */
public class NotificationReceivedEvent {

    public final long eventId;

    public NotificationReceivedEvent(long eventId) {
        this.eventId = eventId;
    }
}
