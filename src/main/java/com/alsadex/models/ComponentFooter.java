/*
 * Footer bar of a component as Jackson binds it from JSON: text, text colour, background colour,
 * position and an optional redirect, each null when its key is absent, with unknown keys ignored.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The footer line of a component; position 0 start, 1 center, 2 end.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComponentFooter {

    private String txt;
    private String txtCol;
    private String bgCol;
    /**
     * Boxed Integer, so an absent position stays null rather than defaulting to 0; check it before
     * unboxing.
     */
    private Integer position;
    private Redirect componentFooterRedirect;

    /**
     * Jackson uses this no-arg constructor before it applies the setters.
     */
    public ComponentFooter() {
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

    public Redirect getComponentFooterRedirect() {
        return componentFooterRedirect;
    }

    public void setComponentFooterRedirect(Redirect componentFooterRedirect) {
        this.componentFooterRedirect = componentFooterRedirect;
    }
}
