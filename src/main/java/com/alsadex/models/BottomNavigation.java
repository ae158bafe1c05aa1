package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The event's bottom navigation bar, one row per event (BottomNavigationMoreAdapter).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BottomNavigation {

    private Long id;

    public BottomNavigation() {
    }

    public BottomNavigation(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
