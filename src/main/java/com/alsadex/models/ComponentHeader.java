/*
 * Header bar of a component as bound from JSON by Jackson: text, text and background colours, a
 * position and an optional redirect; unknown keys are skipped, and absent ones leave their fields
 * null.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The header line of a component; position 0 start, 1 center, 2 end.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComponentHeader {

    private String txt;
    private String txtCol;
    private String bgCol;
    /**
     * Boxed Integer, so it is null when the JSON omits it; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer position;
    private Redirect componentHeaderRedirect;

    /**
     * Jackson instantiates through this constructor and then calls the setters.
     */
    public ComponentHeader() {
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getTxtCol() {
        return txtCol;
    }

    public void setTxtCol(String txtCol) {
        this.txtCol = txtCol;
    }

    public String getBgCol() {
        return bgCol;
    }

    public void setBgCol(String bgCol) {
        this.bgCol = bgCol;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Redirect getComponentHeaderRedirect() {
        return componentHeaderRedirect;
    }

    public void setComponentHeaderRedirect(Redirect componentHeaderRedirect) {
        this.componentHeaderRedirect = componentHeaderRedirect;
    }
}
