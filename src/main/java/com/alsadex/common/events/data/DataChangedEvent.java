package com.alsadex.common.events.data;

/**
 * Bus event: the event's LNS data changed, so lists reload it.
 */
public class DataChangedEvent {
}
