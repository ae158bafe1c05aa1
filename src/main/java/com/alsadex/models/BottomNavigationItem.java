package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An entry of the bottom navigation. displayName and displayName2 give how name and name2 are shown
 * (1 to 3: an encoded date range); the redirect is stored as its JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BottomNavigationItem {

    private Long id;
    private String name;
    private String name2;
    private Integer displayName;
    private Integer displayName2;
    private String icon;
    private String iconSelect;
    private String textColor;
    private String textSelectColor;
    private String backgroundColor;
    private String backgroundSelectColor;
    private Boolean isLocked;
    private Redirect redirect;

    public BottomNavigationItem() {
    }

    public BottomNavigationItem(Long id) {
        this.id = id;
    }

    public BottomNavigationItem(Long id, String name, String name2, Integer displayName, Integer displayName2, String icon, String iconSelect, String textColor, String textSelectColor, String backgroundColor, String backgroundSelectColor, Boolean isLocked, Redirect redirect) {
        this.id = id;
        this.name = name;
        this.name2 = name2;
        this.displayName = displayName;
        this.displayName2 = displayName2;
        this.icon = icon;
        this.iconSelect = iconSelect;
        this.textColor = textColor;
        this.textSelectColor = textSelectColor;
        this.backgroundColor = backgroundColor;
        this.backgroundSelectColor = backgroundSelectColor;
        this.isLocked = isLocked;
        this.redirect = redirect;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public Integer getDisplayName() {
        return displayName;
    }

    public void setDisplayName(Integer displayName) {
        this.displayName = displayName;
    }

    public Integer getDisplayName2() {
        return displayName2;
    }

    public void setDisplayName2(Integer displayName2) {
        this.displayName2 = displayName2;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconSelect() {
        return iconSelect;
    }

    public void setIconSelect(String iconSelect) {
        this.iconSelect = iconSelect;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextSelectColor() {
        return textSelectColor;
    }

    public void setTextSelectColor(String textSelectColor) {
        this.textSelectColor = textSelectColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundSelectColor() {
        return backgroundSelectColor;
    }

    public void setBackgroundSelectColor(String backgroundSelectColor) {
        this.backgroundSelectColor = backgroundSelectColor;
    }

    public Boolean getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

    public Redirect getRedirect() {
        return redirect;
    }

    public void setRedirect(Redirect redirect) {
        this.redirect = redirect;
    }
}
