package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A timeline (social feed) module, keyed by its module id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Timeline {

    private String id;
    private String name;

    public Timeline() {
    }

    public Timeline(String id) {
        this.id = id;
    }

    public Timeline(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // KEEP METHODS - put your custom methods here
    /** The module as JSON, handed to the React Native timeline as "module". */
    @JsonIgnore
    public String getStringifiedModuleInfo() {
        try {
            return new ObjectMapper().writeValueAsString(this);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
    // KEEP METHODS END
}
