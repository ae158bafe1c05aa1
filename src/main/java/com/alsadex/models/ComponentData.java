/*
 * Holds one content entry of a component as Jackson binds it from JSON: a no-arg constructor plus
 * a getter and setter per field, with unknown JSON keys skipped rather than failing the read.
 * Every field is a boxed type or an object reference, so a key missing from the JSON leaves it
 * null, and readers must check before unboxing.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One content of a component: an image or text resource, shown for time ms, or an agenda of a module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComponentData {

    /**
     * Boxed Integer, so it is null when the key is absent, and unboxing it then throws
     * NullPointerException.
     */
    private Integer type;
    private String resource;
    private String text;
    private String textCol;
    private Integer size;
    /**
     * repeat and repeatHeight are read independently, and nothing here ties one to the other, so
     * repeatHeight may be set while repeat is null or false.
     */
    private Boolean repeat;
    private Integer repeatHeight;
    private Integer time;
    private Integer transition;
    /**
     * moduleId, orderTp and orderAsc are stored exactly as given; nothing here parses or checks
     * them.
     */
    private String moduleId;
    private Integer orderTp;
    private Boolean orderAsc;
    /**
     * Nested objects are bound by Jackson from nested JSON objects; a JSON null or a missing key
     * leaves these fields null.
     */
    private AgendaDesign agendaDesign;
    private Redirect componentDataRedirect;

    /**
     * Jackson needs this no-arg constructor to create the instance before it calls the setters.
     */
    public ComponentData() {
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextCol() {
        return textCol;
    }

    public void setTextCol(String textCol) {
        this.textCol = textCol;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Boolean getRepeat() {
        return repeat;
    }

    public void setRepeat(Boolean repeat) {
        this.repeat = repeat;
    }

    public Integer getRepeatHeight() {
        return repeatHeight;
    }

    public void setRepeatHeight(Integer repeatHeight) {
        this.repeatHeight = repeatHeight;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getTransition() {
        return transition;
    }

    public void setTransition(Integer transition) {
        this.transition = transition;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public Integer getOrderTp() {
        return orderTp;
    }

    public void setOrderTp(Integer orderTp) {
        this.orderTp = orderTp;
    }

    public Boolean getOrderAsc() {
        return orderAsc;
    }

    public void setOrderAsc(Boolean orderAsc) {
        this.orderAsc = orderAsc;
    }

    public AgendaDesign getAgendaDesign() {
        return agendaDesign;
    }

    public void setAgendaDesign(AgendaDesign agendaDesign) {
        this.agendaDesign = agendaDesign;
    }

    public Redirect getComponentDataRedirect() {
        return componentDataRedirect;
    }

    public void setComponentDataRedirect(Redirect componentDataRedirect) {
        this.componentDataRedirect = componentDataRedirect;
    }
}
