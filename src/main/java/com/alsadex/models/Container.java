/*
 * Describes one page row for Jackson binding: margin and border colour strings, an optional
 * Background, and the row's components. Background is a static nested class, so Jackson can create
 * it without an outer Container instance.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A row of a component page: its components side by side over an optional rotating background.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Container {

    private String margin;
    /**
     * The underscore carries through to the getter and setter, so Jackson reads and writes the key
     * border_color.
     */
    private String border_color;
    private Background background;
    /**
     * Null when the key is absent, so callers that iterate it must check first; the list is stored
     * as given, not copied.
     */
    private List<Component> componentList;

    public Container() {
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getBorder_color() {
        return border_color;
    }

    public void setBorder_color(String border_color) {
        this.border_color = border_color;
    }

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public List<Component> getComponentList() {
        return componentList;
    }

    public void setComponentList(List<Component> componentList) {
        this.componentList = componentList;
    }

    /** A container's background: its images and how they rotate (see TransitionHelper.nextIndex). */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Background {

        private List<BackgroundItem> backgroundItemList;
        /**
         * Boxed Integer, null when absent, so unboxing needs a check first.
         */
        private Integer rotation;

        public List<BackgroundItem> getBackgroundItemList() {
            return backgroundItemList;
        }

        public void setBackgroundItemList(List<BackgroundItem> backgroundItemList) {
            this.backgroundItemList = backgroundItemList;
        }

        public Integer getRotation() {
            return rotation;
        }

        public void setRotation(Integer rotation) {
            this.rotation = rotation;
        }
    }
}
