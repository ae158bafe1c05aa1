package com.alsadex.common.events.sync;

/**
 * Bus event: shows the "update in progress" dialog, or takes it away.
 */
public class UpdateDialogEvent {

    private final boolean inProgress;

    public UpdateDialogEvent(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public boolean isInProgress() {
        return inProgress;
    }
}
