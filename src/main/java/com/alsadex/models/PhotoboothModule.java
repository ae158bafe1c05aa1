package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A photobooth module, loaded by its module id: its terms of use (shown before a picture leaves
 * the app when cguEnabled) and when its pictures are sent (sendMode: 1 on share, 4 on share or
 * save, 8 never).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoboothModule {

    private String id;
    private String name;
    private Boolean cguEnabled;
    private String cguText;
    private Integer sendMode;

    public PhotoboothModule() {
    }

    public PhotoboothModule(String id, String name, Boolean cguEnabled, String cguText, Integer sendMode) {
        this.id = id;
        this.name = name;
        this.cguEnabled = cguEnabled;
        this.cguText = cguText;
        this.sendMode = sendMode;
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

    public Boolean getCguEnabled() {
        return cguEnabled;
    }

    public void setCguEnabled(Boolean cguEnabled) {
        this.cguEnabled = cguEnabled;
    }

    public String getCguText() {
        return cguText;
    }

    public void setCguText(String cguText) {
        this.cguText = cguText;
    }

    public Integer getSendMode() {
        return sendMode;
    }

    public void setSendMode(Integer sendMode) {
        this.sendMode = sendMode;
    }
}
