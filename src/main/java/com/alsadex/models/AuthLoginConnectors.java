package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A sign-in connector offered on the profile screen; tp is its kind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthLoginConnectors {

    private String tp;

    public AuthLoginConnectors() {
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }
}
