package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A web link module, loaded by its module id: its address and how it opens ("browser", "app" or
 * in the app with a browser button).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WebLinkModule {

    private String id;
    private String name;
    private String url;
    private String openMode;

    public WebLinkModule() {
    }

    public WebLinkModule(String id) {
        this.id = id;
    }

    public WebLinkModule(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public WebLinkModule(String id, String name, String url, String openMode) {
        this(id, name);
        this.url = url;
        this.openMode = openMode;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }
}
