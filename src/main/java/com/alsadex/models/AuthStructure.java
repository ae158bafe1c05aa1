package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Texts of the profile confirmation (moderation) screen (ProfileConfirmationFragment).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthStructure {

    private Long id;
    private String title;
    private String moderationDesc;
    private String moderationButton;

    public AuthStructure() {
    }

    public AuthStructure(Long id) {
        this.id = id;
    }

    public AuthStructure(Long id, String title, String moderationDesc, String moderationButton) {
        this.id = id;
        this.title = title;
        this.moderationDesc = moderationDesc;
        this.moderationButton = moderationButton;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModerationDesc() {
        return moderationDesc;
    }

    public void setModerationDesc(String moderationDesc) {
        this.moderationDesc = moderationDesc;
    }

    public String getModerationButton() {
        return moderationButton;
    }

    public void setModerationButton(String moderationButton) {
        this.moderationButton = moderationButton;
    }
}
