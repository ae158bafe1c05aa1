/*
 * Says which module an event opens on, as a plain bean that Jackson fills from JSON while skipping
 * unknown keys.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The module the event starts on (SplashActivity).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Startup {

    /**
     * A boxed Long, so an absent id stays null instead of becoming 0.
     */
    private Long id;
    private String module;
    private String moduleId;

    public Startup() {
    }

    /**
     * Sets only the id and leaves module and moduleId null.
     */
    public Startup(Long id) {
        this.id = id;
    }

    /**
     * Stores the three values as given, with no check that moduleId belongs to module.
     */
    public Startup(Long id, String module, String moduleId) {
        this.id = id;
        this.module = module;
        this.moduleId = moduleId;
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
}
