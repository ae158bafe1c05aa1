/*
 * Plain JSON-bound holder of a module's id, name and container list; Jackson fills it through the
 * no-arg constructor and the setters, skipping unknown keys.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A component page module, loaded by its module id: the containers its page shows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComponentPageModule {

    private String id;
    private String name;
    private List<Container> containers;

    public ComponentPageModule() {
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to the caller's list show
     * through getContainers.
     */
    public ComponentPageModule(String id, String name, List<Container> containers) {
        this.id = id;
        this.name = name;
        this.containers = containers;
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

    public List<Container> getContainers() {
        return containers;
    }

    public void setContainers(List<Container> containers) {
        this.containers = containers;
    }
}
