/*
 * Describes one top bar entry as a Jackson-filled bean: its kind code, plain colour and icon
 * strings, and a Redirect bound from a nested JSON object.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An item of the top bar: tp its kind (7 home...), colours, icons and where it leads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopBarItem {

    /**
     * Null when the JSON omits tp, and unboxing it then throws.
     */
    private Integer tp;
    private String fg;
    /**
     * All colours stay raw strings, so parsing them is left to whoever draws the item.
     */
    private String bg;
    private String bgSel;
    private String icon;
    private String selIcon;
    /**
     * Null when the JSON has no redirect object.
     */
    private Redirect redirect;

    public TopBarItem() {
    }

    public Integer getTp() {
        return tp;
    }

    public void setTp(Integer tp) {
        this.tp = tp;
    }

    public String getFg() {
        return fg;
    }

    public void setFg(String fg) {
        this.fg = fg;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getBgSel() {
        return bgSel;
    }

    public void setBgSel(String bgSel) {
        this.bgSel = bgSel;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSelIcon() {
        return selIcon;
    }

    public void setSelIcon(String selIcon) {
        this.selIcon = selIcon;
    }

    public Redirect getRedirect() {
        return redirect;
    }

    public void setRedirect(Redirect redirect) {
        this.redirect = redirect;
    }
}
