/*
 * Describes an event's top bar as a Jackson-filled bean: a background and an ordered list of
 * items, each bound to a TopBarItem from the nested JSON array.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The top bar of the event, one row per event; its items are stored as their JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopBar {

    private Long id;
    private String bg;
    /**
     * Null, not empty, when the JSON has no item array, so callers must check before iterating.
     */
    private List<TopBarItem> topBarItemList;

    public TopBar() {
    }

    public TopBar(Long id) {
        this.id = id;
    }

    public TopBar(Long id, String bg, List<TopBarItem> topBarItemList) {
        this.id = id;
        this.bg = bg;
        this.topBarItemList = topBarItemList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    /**
     * Returns the held list itself, so changes made through it change this bar.
     */
    public List<TopBarItem> getTopBarItemList() {
        return topBarItemList;
    }

    public void setTopBarItemList(List<TopBarItem> topBarItemList) {
        this.topBarItemList = topBarItemList;
    }
}
