/*
 * Colour and title settings for a category list, bound from JSON by Jackson and also stored
 * through greenDAO. The JSON key _id maps to id, and the session and DAO fields are transient and
 * JSON-ignored, so they never leave the object. __setDaoSession attaches the entity to a session
 * and caches its DAO. delete, update and refresh work only after that; otherwise they throw
 * DaoException.
 */
package com.alsadex.models;

import com.alsadex.dao.DaoSession;
import com.alsadex.dao.DesignListCatDao;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "DESIGN_LIST_CAT".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DesignListCat {

    /**
     * Jackson reads the key _id into this field; every other annotation repeats its field name,
     * which fixes each key to exactly that spelling.
     */
    @JsonProperty("_id")
    protected String id;
    @JsonProperty("bgOddCol")
    protected String bgOddCol;
    @JsonProperty("bgEvenCol")
    protected String bgEvenCol;
    @JsonProperty("tlOddCol")
    protected String tlOddCol;
    @JsonProperty("tlEvenCol")
    protected String tlEvenCol;
    @JsonProperty("ctBgOddCol")
    protected String ctBgOddCol;
    @JsonProperty("ctBgEvCol")
    protected String ctBgEvCol;
    @JsonProperty("ctTxtOdCol")
    protected String ctTxtOdCol;
    @JsonProperty("ctTxtEvCol")
    protected String ctTxtEvCol;
    @JsonProperty("favBgCol")
    protected String favBgCol;
    @JsonProperty("favICol")
    protected String favICol;
    /**
     * Boxed Integer, unlike the colour strings; it is null when absent, so check it before
     * unboxing.
     */
    @JsonProperty("mlTitle")
    protected Integer mlTitle;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient DesignListCatDao myDao;

    /**
     * Leaves every field null and myDao unset, so the entity starts detached.
     */
    public DesignListCat() {
    }

    public DesignListCat(String id) {
        this.id = id;
    }

    /**
     * Arguments are positional, and eleven of them are Strings, so swapped colours compile without
     * complaint; the entity built here stays detached until __setDaoSession runs.
     */
    public DesignListCat(String id, String bgOddCol, String bgEvenCol, String tlOddCol, String tlEvenCol, String ctBgOddCol, String ctBgEvCol, String ctTxtOdCol, String ctTxtEvCol, String favBgCol, String favICol, Integer mlTitle) {
        this.id = id;
        this.bgOddCol = bgOddCol;
        this.bgEvenCol = bgEvenCol;
        this.tlOddCol = tlOddCol;
        this.tlEvenCol = tlEvenCol;
        this.ctBgOddCol = ctBgOddCol;
        this.ctBgEvCol = ctBgEvCol;
        this.ctTxtOdCol = ctTxtOdCol;
        this.ctTxtEvCol = ctTxtEvCol;
        this.favBgCol = favBgCol;
        this.favICol = favICol;
        this.mlTitle = mlTitle;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Keeps the session even when it is null; the next line then clears myDao as well, which
        // detaches the entity.
        this.daoSession = daoSession;
        // The cached DAO is what the null checks in delete, update and refresh test; passing null
        // sets it back to null.
        myDao = daoSession != null ? daoSession.getDesignListCatDao() : null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBgOddCol() {
        return bgOddCol;
    }

    public void setBgOddCol(String bgOddCol) {
        this.bgOddCol = bgOddCol;
    }

    public String getBgEvenCol() {
        return bgEvenCol;
    }

    public void setBgEvenCol(String bgEvenCol) {
        this.bgEvenCol = bgEvenCol;
    }

    public String getTlOddCol() {
        return tlOddCol;
    }

    public void setTlOddCol(String tlOddCol) {
        this.tlOddCol = tlOddCol;
    }

    public String getTlEvenCol() {
        return tlEvenCol;
    }

    public void setTlEvenCol(String tlEvenCol) {
        this.tlEvenCol = tlEvenCol;
    }

    public String getCtBgOddCol() {
        return ctBgOddCol;
    }

    public void setCtBgOddCol(String ctBgOddCol) {
        this.ctBgOddCol = ctBgOddCol;
    }

    public String getCtBgEvCol() {
        return ctBgEvCol;
    }

    public void setCtBgEvCol(String ctBgEvCol) {
        this.ctBgEvCol = ctBgEvCol;
    }

    public String getCtTxtOdCol() {
        return ctTxtOdCol;
    }

    public void setCtTxtOdCol(String ctTxtOdCol) {
        this.ctTxtOdCol = ctTxtOdCol;
    }

    public String getCtTxtEvCol() {
        return ctTxtEvCol;
    }

    public void setCtTxtEvCol(String ctTxtEvCol) {
        this.ctTxtEvCol = ctTxtEvCol;
    }

    public String getFavBgCol() {
        return favBgCol;
    }

    public void setFavBgCol(String favBgCol) {
        this.favBgCol = favBgCol;
    }

    public String getFavICol() {
        return favICol;
    }

    public void setFavICol(String favICol) {
        this.favICol = favICol;
    }

    public Integer getMlTitle() {
        return mlTitle;
    }

    public void setMlTitle(Integer mlTitle) {
        this.mlTitle = mlTitle;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // This guard is shared by all three DAO calls: without an attached session there is no
        // DAO, and the call fails with DaoException instead of a NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this object's fields with the stored values, so unsaved changes made through
        // the setters are lost.
        myDao.refresh(this);
    }

    /**
     * Empty body, so calling it has no effect.
     */
    public void onBeforeSave() {
    }

}
