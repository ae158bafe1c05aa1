package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The events launcher module, loaded by its module id; addCode lets the visitor add an event by
 * code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventsLauncherModule {

    private String id;
    private String name;
    private Boolean addCode;

    public EventsLauncherModule() {
    }

    public EventsLauncherModule(String id, String name, Boolean addCode) {
        this.id = id;
        this.name = name;
        this.addCode = addCode;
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

    public Boolean getAddCode() {
        return addCode;
    }

    public void setAddCode(Boolean addCode) {
        this.addCode = addCode;
    }
}
