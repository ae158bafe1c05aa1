package com.alsadex.exceptions;

/**
 * The API's "missing_tracker": the leads account has no tracker.
 */
public class LeadsMissingTrackerException extends GoomeoException {

    public LeadsMissingTrackerException() {
        super("missing_tracker");
    }
}
