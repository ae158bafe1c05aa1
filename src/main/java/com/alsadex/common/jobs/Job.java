package com.alsadex.common.jobs;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Something to send to the event's server through EventPoster (POST /events/{id}/jobs).
 */
public interface Job {

    long getEventId();

    /** The request's body, with its "type"; built when it is sent. */
    ObjectNode toRequest();
}
