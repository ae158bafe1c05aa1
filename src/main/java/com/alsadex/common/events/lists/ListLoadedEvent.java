package com.alsadex.common.events.lists;

/**
 * Bus event: an LNS list finished loading.
 */
public class ListLoadedEvent {
}
