/*
 * Holds the synchronisation bar's settings, enabled, name, background and color, as a
 * Jackson-mapped bean that leaves each one null when absent.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The synchronisation bar of the leads settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LeadsSettingsSynchro {

    /**
     * Boxed: null here means the JSON gave no value, which callers must handle before unboxing.
     */
    private Boolean enabled;
    private String name;
    private String background;
    private String color;

    public LeadsSettingsSynchro() {
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
