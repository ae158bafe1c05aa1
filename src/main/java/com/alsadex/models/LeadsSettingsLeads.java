/*
 * Holds the leads tile's settings as a Jackson-mapped bean that ignores unknown JSON properties
 * and leaves each field null when its property is absent.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The leads tile of the leads settings; comments is the number of comment fields a lead has.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LeadsSettingsLeads {

    private Boolean enabled;
    private String name;
    private String background;
    private String color;
    /**
     * LeadsSettings.getLeadsCommentsNumber reads this value and turns null into 0. A caller that
     * unboxes it directly must check for null first.
     */
    private Integer comments;

    public LeadsSettingsLeads() {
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

    public Integer getComments() {
        return comments;
    }

    public void setComments(Integer comments) {
        this.comments = comments;
    }
}
