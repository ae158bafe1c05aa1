/*
 * Holds one photo-booth picture as a job for the event's server. When the job is sent, toRequest
 * turns its module, image address, layer and timestamp into a photobooth body.
 */
package com.alsadex.common.jobs;

import com.alsadex.api.ApiClient;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * A picture taken in a photo-booth module, sent to the server once shared or saved.
 */
public class PhotoboothEvent implements Job {

    private final long eventId;
    private final String moduleId;
    private final String imageUrl;
    private final String layer;
    private final long timestamp;

    public PhotoboothEvent(long eventId, String moduleId, String imageUrl, String layer, long timestamp) {
        this.eventId = eventId;
        this.moduleId = moduleId;
        this.imageUrl = imageUrl;
        this.layer = layer;
        this.timestamp = timestamp;
    }

    @Override
    public long getEventId() {
        return eventId;
    }

    @Override
    public ObjectNode toRequest() {
        // These key names are what the server receives: module_id and image differ from the field
        // names, and a null string becomes a JSON null.
        return ApiClient.MAPPER.createObjectNode().put("type", "photobooth").put("module_id", moduleId)
                .put("image", imageUrl).put("layer", layer).put("timestamp", timestamp);
    }
}
