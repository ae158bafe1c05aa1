/*
 * Event entry for the launcher list, bound from JSON by Jackson with unknown keys ignored: an id,
 * name, icon, place, splash, timezone and plang strings, a language list, start and end dates, and
 * two flags. It only holds data: the constructors and setters store references as given and the
 * getters return them, so lists and Dates are shared, not copied.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * An event of the events launcher list, keyed by its own event id, so adding it twice replaces it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExternalEvent {

    /**
     * Boxed Long, null on an instance from the no-arg constructor until it is set or read from
     * JSON.
     */
    private Long eventId;
    private String name;
    private String icon;
    private String place;
    private String splash;
    private String timezone;
    private String plang;
    /**
     * Stored as the caller's own list, so changes to it after setLangs or the constructor show
     * through getLangs.
     */
    private List<String> langs;
    /**
     * Mutable Date objects held by reference: changing a returned Date with setTime also changes
     * this event's value.
     */
    private java.util.Date start;
    private java.util.Date end;
    /**
     * Boxed Booleans have three states: true, false, or null when the key is absent. Using one in
     * an if unboxes it and throws on null.
     */
    private Boolean authRequired;
    private Boolean manuallyAdded;
    private String moduleId;

    public ExternalEvent() {
    }

    /**
     * Sets only eventId; every other field stays null.
     */
    public ExternalEvent(Long eventId) {
        this.eventId = eventId;
    }

    /**
     * Positional: six String parameters come in a row, from name through plang, so swapping two
     * compiles and assigns them to the wrong fields.
     */
    public ExternalEvent(Long eventId, String name, String icon, String place, String splash, String timezone, String plang, List<String> langs, java.util.Date start, java.util.Date end, Boolean authRequired, Boolean manuallyAdded, String moduleId) {
        this.eventId = eventId;
        this.name = name;
        this.icon = icon;
        this.place = place;
        this.splash = splash;
        this.timezone = timezone;
        this.plang = plang;
        this.langs = langs;
        this.start = start;
        this.end = end;
        this.authRequired = authRequired;
        this.manuallyAdded = manuallyAdded;
        this.moduleId = moduleId;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getSplash() {
        return splash;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getPlang() {
        return plang;
    }

    public void setPlang(String plang) {
        this.plang = plang;
    }

    public List<String> getLangs() {
        return langs;
    }

    public void setLangs(List<String> langs) {
        this.langs = langs;
    }

    public java.util.Date getStart() {
        return start;
    }

    public void setStart(java.util.Date start) {
        this.start = start;
    }

    public java.util.Date getEnd() {
        return end;
    }

    public void setEnd(java.util.Date end) {
        this.end = end;
    }

    public Boolean getAuthRequired() {
        return authRequired;
    }

    public void setAuthRequired(Boolean authRequired) {
        this.authRequired = authRequired;
    }

    public Boolean getManuallyAdded() {
        return manuallyAdded;
    }

    public void setManuallyAdded(Boolean manuallyAdded) {
        this.manuallyAdded = manuallyAdded;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}
