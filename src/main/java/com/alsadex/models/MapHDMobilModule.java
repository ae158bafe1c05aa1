package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An HD map module, kept in the global database (GEMainActivity).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MapHDMobilModule {

    private String id;

    public MapHDMobilModule() {
    }

    public MapHDMobilModule(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
