/*
 * Holds a navigation target read from JSON, with nullable fields for its type, module, element,
 * parent category and url, plus a row id and a startup flag. isSameRedirect compares two targets
 * by destination only, using a null-safe Integer helper for the numbers and TextUtils.equals for
 * the strings.
 */
package com.alsadex.models;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Where a tap leads: type (0 home, 1 back, 4 module...), for a module its kind (moduleType), id, element
 * and parent category, or a url. Stored rows flagged isStartup give the startup screen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Redirect {

    /**
     * isSameRedirect ignores this row id, and also from and isStartup, so two redirects with
     * different ids can still match.
     */
    private Long id;
    private Integer type;
    private Integer moduleType;
    private Integer from;
    private String moduleId;
    private String idElem;
    private String parentCategoryId;
    private String url;
    /**
     * As a Boolean, null stays distinct from false when this flag is tested.
     */
    private Boolean isStartup;

    public Redirect() {
    }

    public Redirect(Long id) {
        this.id = id;
    }

    public Redirect(Long id, Integer type, Integer moduleType, Integer from, String moduleId, String idElem, String parentCategoryId, String url, Boolean isStartup) {
        this.id = id;
        this.type = type;
        this.moduleType = moduleType;
        this.from = from;
        this.moduleId = moduleId;
        this.idElem = idElem;
        this.parentCategoryId = parentCategoryId;
        this.url = url;
        this.isStartup = isStartup;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getModuleType() {
        return moduleType;
    }

    public void setModuleType(Integer moduleType) {
        this.moduleType = moduleType;
    }

    public Integer getFrom() {
        return from;
    }

    public void setFrom(Integer from) {
        this.from = from;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getIdElem() {
        return idElem;
    }

    public void setIdElem(String idElem) {
        this.idElem = idElem;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getIsStartup() {
        return isStartup;
    }

    public void setIsStartup(Boolean isStartup) {
        this.isStartup = isStartup;
    }

    // KEEP METHODS - put your custom methods here
    /** Same destination: type, module kind, module, element, parent category and url all match. */
    public boolean isSameRedirect(Redirect other) {
        // Returns false for a null other; nulls on both sides count as equal, so two redirects
        // with only type 4 set and everything else null match, while type 4 against a null type
        // does not.
        return other != null && equal(type, other.type) && equal(moduleType, other.moduleType)
                && TextUtils.equals(moduleId, other.moduleId) && TextUtils.equals(idElem, other.idElem)
                && TextUtils.equals(parentCategoryId, other.parentCategoryId) && TextUtils.equals(url, other.url);
    }

    /**
     * Compares with equals rather than ==, since boxed Integers above 127 need not be the same
     * object; two Integer 200 values can fail == yet pass here.
     */
    private static boolean equal(Integer a, Integer b) {
        return a == null ? b == null : a.equals(b);
    }
    // KEEP METHODS END
}
