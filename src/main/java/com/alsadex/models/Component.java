package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A block of a component page: its type (1/2 rotating data list, 8 one agenda), width ratio "a/b",
 * header, footer and data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Component {

    private Integer type;
    private String width;
    private String margin;
    private String border_color;
    private Integer rotation;
    private Integer data_display;
    private ComponentHeader componentHeader;
    private ComponentFooter componentFooter;
    private List<ComponentData> componentDataList;
    private ComponentData componentData;
    private Redirect componentRedirect;

    public Component() {
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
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

    public Integer getRotation() {
        return rotation;
    }

    public void setRotation(Integer rotation) {
        this.rotation = rotation;
    }

    public Integer getData_display() {
        return data_display;
    }

    public void setData_display(Integer data_display) {
        this.data_display = data_display;
    }

    public ComponentHeader getComponentHeader() {
        return componentHeader;
    }

    public void setComponentHeader(ComponentHeader componentHeader) {
        this.componentHeader = componentHeader;
    }

    public ComponentFooter getComponentFooter() {
        return componentFooter;
    }

    public void setComponentFooter(ComponentFooter componentFooter) {
        this.componentFooter = componentFooter;
    }

    public List<ComponentData> getComponentDataList() {
        return componentDataList;
    }

    public void setComponentDataList(List<ComponentData> componentDataList) {
        this.componentDataList = componentDataList;
    }

    public ComponentData getComponentData() {
        return componentData;
    }

    public void setComponentData(ComponentData componentData) {
        this.componentData = componentData;
    }

    public Redirect getComponentRedirect() {
        return componentRedirect;
    }

    public void setComponentRedirect(Redirect componentRedirect) {
        this.componentRedirect = componentRedirect;
    }
}
