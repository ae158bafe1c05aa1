package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The authentication screens' design of one event (AuthProfileTheme). backgroundHeader is a hex colour
 * without '#'.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthDesignProfile {

    private Long id;
    private Long eventId;
    private String backgroundHeader;

    public AuthDesignProfile() {
    }

    public AuthDesignProfile(Long id) {
        this.id = id;
    }

    public AuthDesignProfile(Long id, Long eventId, String backgroundHeader) {
        this.id = id;
        this.eventId = eventId;
        this.backgroundHeader = backgroundHeader;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getBackgroundHeader() {
        return backgroundHeader;
    }

    public void setBackgroundHeader(String backgroundHeader) {
        this.backgroundHeader = backgroundHeader;
    }
}
