/*
 * Holds a splash screen's settings as a plain bean that Jackson fills from JSON, skipping any keys
 * it does not know.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A splash screen: image, tap target and display time in seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Splash {

    private String imageUrl;
    private String target;
    private Integer time;

    public Splash() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Null when the JSON has no time, so unboxing it straight to an int throws.
     */
    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }
}
