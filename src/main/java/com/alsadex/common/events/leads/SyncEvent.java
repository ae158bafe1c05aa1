package com.alsadex.common.events.leads;

/**
 * Bus event: the leads upload ran; resultCode 1 means it succeeded.
 */
public class SyncEvent {

    public final boolean finished;
    public final int resultCode;

    public SyncEvent(boolean finished, int resultCode) {
        this.finished = finished;
        this.resultCode = resultCode;
    }
}
