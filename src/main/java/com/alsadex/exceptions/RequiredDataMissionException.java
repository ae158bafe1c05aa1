package com.alsadex.exceptions;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The API's "empty_required_data": data holds what the server says is missing.
 */
public class RequiredDataMissionException extends GoomeoException {

    private final JsonNode data;

    public RequiredDataMissionException(JsonNode data) {
        super("empty_required_data");
        this.data = data;
    }

    public JsonNode getData() {
        return data;
    }
}
