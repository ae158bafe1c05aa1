/*
 * Holds the menu's display settings: template type, line count, colours, background image, and
 * blur and opacity ranges. Jackson reads and writes them through the getters and setters and
 * ignores unknown keys. Each stored field is a nullable wrapper, so a value missing from JSON
 * stays null. The OrDefault methods turn those nulls into primitive floats that callers can use
 * directly.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The menu template of the event, one row per event.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MenuTemplate {

    private Long id;
    private String templateType;
    private Integer linesCount;
    private String bgColor;
    private String bgImage;
    private String textColor;
    /**
     * Each of the four Float bounds may be null on its own; read them through the OrDefault
     * getters to get a primitive float without unboxing a null.
     */
    private Float blurMin;
    private Float blurMax;
    private Float opacityMin;
    private Float opacityMax;

    public MenuTemplate() {
    }

    public MenuTemplate(Long id) {
        this.id = id;
    }

    public MenuTemplate(Long id, String templateType, Integer linesCount, String bgColor, String bgImage, String textColor, Float blurMin, Float blurMax, Float opacityMin, Float opacityMax) {
        this.id = id;
        this.templateType = templateType;
        this.linesCount = linesCount;
        this.bgColor = bgColor;
        this.bgImage = bgImage;
        this.textColor = textColor;
        this.blurMin = blurMin;
        this.blurMax = blurMax;
        this.opacityMin = opacityMin;
        this.opacityMax = opacityMax;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public Integer getLinesCount() {
        return linesCount;
    }

    public void setLinesCount(Integer linesCount) {
        this.linesCount = linesCount;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public Float getBlurMin() {
        return blurMin;
    }

    public void setBlurMin(Float blurMin) {
        this.blurMin = blurMin;
    }

    public Float getBlurMax() {
        return blurMax;
    }

    public void setBlurMax(Float blurMax) {
        this.blurMax = blurMax;
    }

    public Float getOpacityMin() {
        return opacityMin;
    }

    public void setOpacityMin(Float opacityMin) {
        this.opacityMin = opacityMin;
    }

    public Float getOpacityMax() {
        return opacityMax;
    }

    public void setOpacityMax(Float opacityMax) {
        this.opacityMax = opacityMax;
    }

    // KEEP METHODS - put your custom methods here
    /** Blur and opacity bounds fall back to the menu's defaults (0 to 1, 0.2 to 0.35) when unset. */
    @JsonIgnore
    public float getBlurMinOrDefault() {
        // Unboxes when set; with blurMin null the result is 0.0f, so an empty JSON object yields a
        // blur range of 0.0 to 1.0.
        return blurMin != null ? blurMin : 0.0f;
    }

    @JsonIgnore
    public float getBlurMaxOrDefault() {
        return blurMax != null ? blurMax : 1.0f;
    }

    @JsonIgnore
    public float getOpacityMinOrDefault() {
        // Each bound falls back on its own: blurMin unset with opacityMin 0.5 gives 0.5 here,
        // while an unset opacityMax still gives 0.35, so a half-set pair mixes a stored value with
        // a default.
        return opacityMin != null ? opacityMin : 0.2f;
    }

    @JsonIgnore
    public float getOpacityMaxOrDefault() {
        return opacityMax != null ? opacityMax : 0.35f;
    }
    // KEEP METHODS END
}
