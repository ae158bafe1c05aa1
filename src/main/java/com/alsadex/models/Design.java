/*
 * Design record bound from JSON by Jackson, carrying an id, the mod_id and type used to pick it,
 * header and content colours, and a content background image. It has no logic: the three
 * constructors fill no field, only the id, or every field, and the accessors read or replace each
 * value as it is.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A design row of the event, chosen by type and mod_id (the module kind). Colours are hex without
 * '#'; cbgColor and hbgColor may hold several, comma separated.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Design {

    private Long id;
    /**
     * The getter and setter keep the underscore, so the JSON key is mod_id; renaming the accessors
     * would change the key that Jackson expects.
     */
    private Integer mod_id;
    private Integer type;
    private String hbgColor;
    private String htxtColor;
    /**
     * Stored raw: nothing here splits or checks a multi-value colour string, so that is left to
     * whoever reads the getter.
     */
    private String cbgColor;
    private String cbgImage;
    private String ctxtColor;
    private String cevenColor;
    private String coddColor;
    private String chColor;
    private String cselColor;

    /**
     * Jackson needs this constructor to create the object before it sets the fields from JSON.
     */
    public Design() {
    }

    /**
     * Leaves every field except id null.
     */
    public Design(Long id) {
        this.id = id;
    }

    /**
     * All parameters are positional, and ten of them are Strings, so a swapped pair of colours
     * compiles and lands in the wrong fields; calls must keep this exact order.
     */
    public Design(Long id, Integer mod_id, Integer type, String hbgColor, String htxtColor, String cbgColor, String cbgImage, String ctxtColor, String cevenColor, String coddColor, String chColor, String cselColor) {
        this.id = id;
        this.mod_id = mod_id;
        this.type = type;
        this.hbgColor = hbgColor;
        this.htxtColor = htxtColor;
        this.cbgColor = cbgColor;
        this.cbgImage = cbgImage;
        this.ctxtColor = ctxtColor;
        this.cevenColor = cevenColor;
        this.coddColor = coddColor;
        this.chColor = chColor;
        this.cselColor = cselColor;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMod_id() {
        return mod_id;
    }

    public void setMod_id(Integer mod_id) {
        this.mod_id = mod_id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getHbgColor() {
        return hbgColor;
    }

    public void setHbgColor(String hbgColor) {
        this.hbgColor = hbgColor;
    }

    public String getHtxtColor() {
        return htxtColor;
    }

    public void setHtxtColor(String htxtColor) {
        this.htxtColor = htxtColor;
    }

    public String getCbgColor() {
        return cbgColor;
    }

    public void setCbgColor(String cbgColor) {
        this.cbgColor = cbgColor;
    }

    public String getCbgImage() {
        return cbgImage;
    }

    public void setCbgImage(String cbgImage) {
        this.cbgImage = cbgImage;
    }

    public String getCtxtColor() {
        return ctxtColor;
    }

    public void setCtxtColor(String ctxtColor) {
        this.ctxtColor = ctxtColor;
    }

    public String getCevenColor() {
        return cevenColor;
    }

    public void setCevenColor(String cevenColor) {
        this.cevenColor = cevenColor;
    }

    public String getCoddColor() {
        return coddColor;
    }

    public void setCoddColor(String coddColor) {
        this.coddColor = coddColor;
    }

    public String getChColor() {
        return chColor;
    }

    public void setChColor(String chColor) {
        this.chColor = chColor;
    }

    public String getCselColor() {
        return cselColor;
    }

    public void setCselColor(String cselColor) {
        this.cselColor = cselColor;
    }
}
