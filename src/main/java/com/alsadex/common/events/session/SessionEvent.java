package com.alsadex.common.events.session;

/**
 * Bus event: the user's session of an event changed; loggedOut is true when it ended.
 */
public class SessionEvent {

    public final long eventId;
    public final boolean loggedOut;

    public SessionEvent(long eventId, boolean loggedOut) {
        this.eventId = eventId;
        this.loggedOut = loggedOut;
    }
}
