/*
 * Models the event's own settings that Jackson binds from JSON: its name, languages, timezone,
 * password, splash and disclaimer values, and two Boolean flags. Unknown JSON keys are skipped.
 * Every field has a plain getter and setter, and no DAO session is held, so the class neither
 * loads nor saves itself. Wrapper types are used throughout, so any value missing from the JSON
 * stays null.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The event's own description, one row per event database, keyed by the event id as a string.
 * sp* are the splash image, link and time; dis* the disclaimer title and content.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InfoEvent {

    /**
     * A String, unlike the Long ids of the other models, so comparing it against a numeric id
     * needs a conversion in the caller.
     */
    private String id;
    private String name;
    private String lang;
    /**
     * Stored by reference, so changes made through getLangs show up in this object.
     */
    private List<String> langs;
    private String plang;
    private String timezone;
    private String password;
    /**
     * An Integer wrapper: when the JSON has no value it stays null, and unboxing it to int in a
     * caller would throw.
     */
    private Integer sptime;
    private String spimg;
    private String splink;
    private String distitle;
    private String discontent;
    /**
     * Jackson names this property from its getter getIsEventV6, which gives the JSON key
     * isEventV6. Renaming the getter changes the key that gets bound.
     */
    private Boolean isEventV6;
    private Boolean authRequired;

    public InfoEvent() {
    }

    public InfoEvent(String id) {
        this.id = id;
    }

    /**
     * All arguments are positional, and most of them are adjacent Strings, so a reordering mistake
     * compiles and puts values in the wrong fields.
     */
    public InfoEvent(String id, String name, String lang, List<String> langs, String plang, String timezone, String password, Integer sptime, String spimg, String splink, String distitle, String discontent, Boolean isEventV6, Boolean authRequired) {
        this.id = id;
        this.name = name;
        this.lang = lang;
        this.langs = langs;
        this.plang = plang;
        this.timezone = timezone;
        this.password = password;
        this.sptime = sptime;
        this.spimg = spimg;
        this.splink = splink;
        this.distitle = distitle;
        this.discontent = discontent;
        this.isEventV6 = isEventV6;
        this.authRequired = authRequired;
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

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public List<String> getLangs() {
        return langs;
    }

    public void setLangs(List<String> langs) {
        this.langs = langs;
    }

    public String getPlang() {
        return plang;
    }

    public void setPlang(String plang) {
        this.plang = plang;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getSptime() {
        return sptime;
    }

    public void setSptime(Integer sptime) {
        this.sptime = sptime;
    }

    public String getSpimg() {
        return spimg;
    }

    public void setSpimg(String spimg) {
        this.spimg = spimg;
    }

    public String getSplink() {
        return splink;
    }

    public void setSplink(String splink) {
        this.splink = splink;
    }

    public String getDistitle() {
        return distitle;
    }

    public void setDistitle(String distitle) {
        this.distitle = distitle;
    }

    public String getDiscontent() {
        return discontent;
    }

    public void setDiscontent(String discontent) {
        this.discontent = discontent;
    }

    public Boolean getIsEventV6() {
        return isEventV6;
    }

    public void setIsEventV6(Boolean isEventV6) {
        this.isEventV6 = isEventV6;
    }

    /**
     * Returns the wrapper as stored, so callers must handle null before testing it as a boolean.
     */
    public Boolean getAuthRequired() {
        return authRequired;
    }

    public void setAuthRequired(Boolean authRequired) {
        this.authRequired = authRequired;
    }
}
