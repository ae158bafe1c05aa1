package com.alsadex.common.events.init;

/**
 * Bus event: the profile of an event was refreshed from the server, or the refresh failed.
 */
public class ProfileRefreshEvent {

    private final long eventId;
    private final boolean success;
    private final String errorMessage;
    private final boolean done;

    public ProfileRefreshEvent(long eventId, boolean success, String errorMessage, boolean done) {
        this.eventId = eventId;
        this.success = success;
        this.errorMessage = errorMessage;
        this.done = done;
    }

    public long getEventId() {
        return eventId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
