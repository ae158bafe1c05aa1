package com.alsadex.common.events.pending;

/**
 * Sticky bus event: something is pending for the main screen, which takes it off the bus and hands it on when it resumes.
 */
public class PendingEvent {
}
