/*
 * Holds the export tile's settings as a Jackson-mapped bean and offers two static checks on the
 * export section of LeadsSettings.getCurrent(). Both checks go through current(), which yields
 * null when no settings are current or they have no export section. In that case they answer
 * false. They also answer false when the flag is null or false, so only an explicit true turns the
 * option on.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The export tile of the leads settings; dates and comments add the scan date and the comments to
 * the CSV export. The static getters read the current LeadsSettings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LeadsSettingsExport {

    private Boolean enabled;
    private String name;
    private String background;
    private String color;
    private Boolean dates;
    private Boolean comments;

    public LeadsSettingsExport() {
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Boolean getDates() {
        return dates;
    }

    public void setDates(Boolean dates) {
        this.dates = dates;
    }

    public Boolean getComments() {
        return comments;
    }

    public void setComments(Boolean comments) {
        this.comments = comments;
    }

    /**
     * For example, current settings whose export JSON has no dates property give false, the same
     * as dates set to false.
     */
    public static boolean getLeadsExportDates() {
        LeadsSettingsExport export = current();
        return export != null && Boolean.TRUE.equals(export.dates);
    }

    public static boolean getLeadsExportComments() {
        LeadsSettingsExport export = current();
        return export != null && Boolean.TRUE.equals(export.comments);
    }

    /**
     * Reads the shared static settings on every call with nothing cached, so the answers change as
     * soon as LeadsSettings.setCurrent installs other settings.
     */
    private static LeadsSettingsExport current() {
        return LeadsSettings.getCurrent() != null ? LeadsSettings.getCurrent().getExport() : null;
    }
}
