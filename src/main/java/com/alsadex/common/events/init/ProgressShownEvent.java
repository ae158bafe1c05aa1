package com.alsadex.common.events.init;

/**
 * Bus event: work for an event is under way; progress runs 0-100 when determinate.
 */
public class ProgressShownEvent {

    private final long eventId;
    private final boolean determinate;
    private final int progress;

    public ProgressShownEvent(long eventId, boolean determinate, int progress) {
        this.eventId = eventId;
        this.determinate = determinate;
        this.progress = progress;
    }

    public long getEventId() {
        return eventId;
    }

    public boolean isDeterminate() {
        return determinate;
    }

    public int getProgress() {
        return progress;
    }
}
