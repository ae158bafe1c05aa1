/*
 * Carries the GDPR consent text that Jackson binds from JSON: a version number, a title, the
 * paragraphs, and the labels for the checkbox and the consent and refuse buttons. JSON keys with
 * no matching property are skipped rather than failing the read. Each field has a plain getter and
 * setter, and there is no DAO session, so nothing in this class saves or reloads it.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The GDPR consent text of the event; content holds its paragraphs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GDPR {

    private Long id;
    private Integer version;
    private String title;
    /**
     * Stored by reference, both here and in the constructor, so changing the list returned by
     * getContent changes this object.
     */
    private List<String> content;
    private String checkBoxTxt;
    private String consentBtn;
    private String refuseBtn;

    public GDPR() {
    }

    public GDPR(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional, and title plus the three label Strings share one type, so swapping
     * any two of them still compiles and silently mislabels the screen.
     */
    public GDPR(Long id, Integer version, String title, List<String> content, String checkBoxTxt, String consentBtn, String refuseBtn) {
        this.id = id;
        this.version = version;
        this.title = title;
        this.content = content;
        this.checkBoxTxt = checkBoxTxt;
        this.consentBtn = consentBtn;
        this.refuseBtn = refuseBtn;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public String getCheckBoxTxt() {
        return checkBoxTxt;
    }

    public void setCheckBoxTxt(String checkBoxTxt) {
        this.checkBoxTxt = checkBoxTxt;
    }

    public String getConsentBtn() {
        return consentBtn;
    }

    public void setConsentBtn(String consentBtn) {
        this.consentBtn = consentBtn;
    }

    public String getRefuseBtn() {
        return refuseBtn;
    }

    public void setRefuseBtn(String refuseBtn) {
        this.refuseBtn = refuseBtn;
    }
}
