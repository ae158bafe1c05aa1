package com.alsadex.common.events.activity;

/**
 * Bus event: the main activity is being destroyed, so subscribers drop their references to it.
 */
public class ActivityDestroyedEvent {
}
