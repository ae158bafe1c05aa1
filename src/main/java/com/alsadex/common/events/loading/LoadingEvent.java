package com.alsadex.common.events.loading;

/**
 * Bus event: a long piece of work for an event started or ended.
 */
public class LoadingEvent {

    public enum LoadingState { STARTED, ENDED }

    public final long eventId;
    public final LoadingState state;

    public LoadingEvent(long eventId, LoadingState state) {
        this.eventId = eventId;
        this.state = state;
    }
}
