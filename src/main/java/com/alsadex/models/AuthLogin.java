package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Texts of the profile connection screen (ProfileConnectionFragment).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthLogin {

    private Long id;
    private String title;
    private String signupLabel;

    public AuthLogin() {
    }

    public AuthLogin(Long id) {
        this.id = id;
    }

    public AuthLogin(Long id, String title, String signupLabel) {
        this.id = id;
        this.title = title;
        this.signupLabel = signupLabel;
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

    public String getSignupLabel() {
        return signupLabel;
    }

    public void setSignupLabel(String signupLabel) {
        this.signupLabel = signupLabel;
    }
}
