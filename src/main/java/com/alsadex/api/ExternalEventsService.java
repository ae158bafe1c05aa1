package com.alsadex.api;

import com.alsadex.models.ExternalEvent;

/**
 * Finds another event by the code its organiser hands out; an unknown code throws
 * UnknownEventException (the server's "unknown_event").
 */
public class ExternalEventsService {

    private final long eventId;

    public ExternalEventsService(long eventId) {
        this.eventId = eventId;
    }

    public ExternalEvent getEventByCode(String code) {
        return ApiClient.MAPPER.convertValue(ApiClient.forEvent(eventId).getExternalEvent(eventId, code), ExternalEvent.class);
    }
}
