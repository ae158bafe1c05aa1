/*
 * Models one top-bar button of the home screen, bound from JSON by Jackson with unknown keys
 * skipped. It holds only an id, the module kind key and a title, each with a plain getter and
 * setter.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A button of the home screen's top bar, by module kind key (NotificationsTheme).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeTopButton {

    private Long id;
    private String module;
    private String title;

    public HomeTopButton() {
    }

    public HomeTopButton(Long id) {
        this.id = id;
    }

    /**
     * module and title are both Strings, so swapped arguments still compile.
     */
    public HomeTopButton(Long id, String module, String title) {
        this.id = id;
        this.module = module;
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
