/*
 * Holds one field description of the leads QR code as a plain bean that Jackson fills through the
 * no-argument constructor and the setters, dropping unknown JSON properties. Every field is a
 * boxed type, so a property missing from the JSON stays null rather than 0 or false, and a reader
 * must check for null before unboxing.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A field of the leads QR code: its position (index) in a delimited scan, the LeadsEncounter property
 * it fills (type, see LeadsEncounter.setData), and how it is shown and exported.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LeadsQRCodeFields {

    private Long id;
    /**
     * Boxed, so it is null when the JSON omits it; unboxing that null to use it as an int position
     * throws NullPointerException.
     */
    private Integer index;
    private String type;
    private String label;
    /**
     * Sort keys for the export and display order; nothing here makes them unique or contiguous.
     */
    private Integer orderExport;
    private Integer orderDisplay;
    /**
     * Each flag has three states, and null is distinct from false, so Boolean.TRUE.equals, as
     * LeadsSettingsExport uses, is the way to test it without unboxing.
     */
    private Boolean isExported;
    private Boolean isDisplayed;
    private Boolean isEditable;
    private Boolean isInQrcode;
    /**
     * The underscore stays in the accessor names, so getList_id and setList_id map this field to
     * the JSON property list_id.
     */
    private String list_id;

    /**
     * Jackson builds the object through this constructor before it calls the setters.
     */
    public LeadsQRCodeFields() {
    }

    public LeadsQRCodeFields(Long id) {
        this.id = id;
    }

    /**
     * Stores every argument as given, with no null checks or defaults.
     */
    public LeadsQRCodeFields(Long id, Integer index, String type, String label, Integer orderExport, Integer orderDisplay, Boolean isExported, Boolean isDisplayed, Boolean isEditable, Boolean isInQrcode, String list_id) {
        this.id = id;
        this.index = index;
        this.type = type;
        this.label = label;
        this.orderExport = orderExport;
        this.orderDisplay = orderDisplay;
        this.isExported = isExported;
        this.isDisplayed = isDisplayed;
        this.isEditable = isEditable;
        this.isInQrcode = isInQrcode;
        this.list_id = list_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getOrderExport() {
        return orderExport;
    }

    public void setOrderExport(Integer orderExport) {
        this.orderExport = orderExport;
    }

    public Integer getOrderDisplay() {
        return orderDisplay;
    }

    public void setOrderDisplay(Integer orderDisplay) {
        this.orderDisplay = orderDisplay;
    }

    /**
     * Because this getter is named getIsExported, Jackson maps it to the JSON property isExported,
     * and the other getIs accessors work the same way.
     */
    public Boolean getIsExported() {
        return isExported;
    }

    public void setIsExported(Boolean isExported) {
        this.isExported = isExported;
    }

    public Boolean getIsDisplayed() {
        return isDisplayed;
    }

    public void setIsDisplayed(Boolean isDisplayed) {
        this.isDisplayed = isDisplayed;
    }

    public Boolean getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(Boolean isEditable) {
        this.isEditable = isEditable;
    }

    public Boolean getIsInQrcode() {
        return isInQrcode;
    }

    public void setIsInQrcode(Boolean isInQrcode) {
        this.isInQrcode = isInQrcode;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }
}
