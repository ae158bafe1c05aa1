/*
 * Plain holder for a module's id and optional name, with no DAO session; Jackson fills it through
 * the setters and skips unknown keys, and the one-argument constructor leaves name null.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A map module, loaded by its module id (MapModuleBackground).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MapModule {

    private String id;
    private String name;

    public MapModule() {
    }

    public MapModule(String id) {
        this.id = id;
    }

    public MapModule(String id, String name) {
        this.id = id;
        this.name = name;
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
}
