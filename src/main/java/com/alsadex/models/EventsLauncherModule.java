package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The events launcher module; addCode lets the visitor add an event by code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventsLauncherModule {

    private Boolean addCode;

    public EventsLauncherModule() {
    }

    public Boolean getAddCode() {
        return addCode;
    }

    public void setAddCode(Boolean addCode) {
        this.addCode = addCode;
    }
}
