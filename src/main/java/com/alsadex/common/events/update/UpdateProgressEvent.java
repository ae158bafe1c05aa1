package com.alsadex.common.events.update;

/**
 * Bus event: the message of an update in progress, or its end.
 */
public class UpdateProgressEvent {

    public final boolean finished;
    public final String message;

    public UpdateProgressEvent(boolean finished, String message) {
        this.finished = finished;
        this.message = message;
    }
}
