package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A web link module, loaded by its module id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WebLinkModule {

    private String id;
    private String name;

    public WebLinkModule() {
    }

    public WebLinkModule(String id) {
        this.id = id;
    }

    public WebLinkModule(String id, String name) {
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
}
