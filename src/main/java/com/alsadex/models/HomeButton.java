/*
 * Describes one home-screen button that Jackson binds from JSON and reads back through getters.
 * The module key picks which kind of screen to open and moduleId names which one. The title,
 * subtitle, icon, display and colorFilter fields are carried for drawing the button. Unknown JSON
 * keys are ignored, so extra server fields do not break parsing. There is no DAO session, so
 * nothing here persists the button.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A button of the home screen: module is the module kind key, moduleId the module it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeButton {

    private Long id;
    private String module;
    /**
     * Unlike id, which is a Long, this is a String, so no numeric parsing happens in this class.
     */
    private String moduleId;
    private String title;
    private String subtitle;
    private String icon;
    private String display;
    /**
     * A wrapper Integer, so a missing value stays null, and unboxing it to int in a caller would
     * throw.
     */
    private Integer colorFilter;

    public HomeButton() {
    }

    public HomeButton(Long id) {
        this.id = id;
    }

    /**
     * Six of the arguments are Strings in a row, from module to display, so passing module and
     * moduleId in the wrong order compiles and opens the wrong module.
     */
    public HomeButton(Long id, String module, String moduleId, String title, String subtitle, String icon, String display, Integer colorFilter) {
        this.id = id;
        this.module = module;
        this.moduleId = moduleId;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.display = display;
        this.colorFilter = colorFilter;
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

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public Integer getColorFilter() {
        return colorFilter;
    }

    public void setColorFilter(Integer colorFilter) {
        this.colorFilter = colorFilter;
    }
}
