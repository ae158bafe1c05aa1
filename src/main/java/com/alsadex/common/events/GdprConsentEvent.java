/*
 * Records one answer to a GDPR text as a job: the event id picks the server it is posted to, and
 * toRequest builds the gdpr_consent body.
 */
package com.alsadex.common.events;

import com.alsadex.api.ApiClient;
import com.alsadex.common.jobs.Job;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The user's answer to a GDPR text (its version), sent to the server through EventPoster.
 */
public class GdprConsentEvent implements Job {

    private final long eventId;
    private final Integer version;
    private final boolean accepted;

    public GdprConsentEvent(long eventId, Integer version, boolean accepted) {
        this.eventId = eventId;
        this.version = version;
        this.accepted = accepted;
    }

    @Override
    public long getEventId() {
        return eventId;
    }

    @Override
    public ObjectNode toRequest() {
        // With a null version, Jackson's put writes a JSON null.
        return ApiClient.MAPPER.createObjectNode().put("type", "gdpr_consent").put("version", version).put("accepted", accepted);
    }
}
