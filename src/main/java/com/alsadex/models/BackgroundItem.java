package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One image of a container's rotating background: type 1 is an image at resource, shown for time ms,
 * entering with transition.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BackgroundItem {

    private Integer type;
    private String resource;
    private Integer time;
    private Integer transition;

    public BackgroundItem() {
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getTransition() {
        return transition;
    }

    public void setTransition(Integer transition) {
        this.transition = transition;
    }
}
