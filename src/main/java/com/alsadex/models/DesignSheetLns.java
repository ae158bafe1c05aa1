/*
 * Holds a tpl value and odd/even background and text colour pairs, bound from JSON by Jackson and
 * stored through greenDAO. Jackson reads _id into id and skips unknown keys, while the transient
 * session and DAO stay out of JSON. delete, update and refresh reach the database only after
 * __setDaoSession has attached a non-null session; otherwise they throw DaoException.
 */
package com.alsadex.models;

import com.alsadex.dao.DaoSession;
import com.alsadex.dao.DesignSheetLnsDao;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "DESIGN_SHEET_LNS".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DesignSheetLns {

    /**
     * The key is _id in JSON and id in Java; the other annotations keep each key equal to its
     * field name.
     */
    @JsonProperty("_id")
    protected String id;
    /**
     * Boxed Integer, unlike the colour strings; it is null when absent, so check it before
     * unboxing.
     */
    @JsonProperty("tpl")
    protected Integer tpl;
    /**
     * Odd and even colours are independent; a missing one stays null and is not filled from the
     * other.
     */
    @JsonProperty("btnBgOddCol")
    protected String btnBgOddCol;
    @JsonProperty("btnBgEvCol")
    protected String btnBgEvCol;
    @JsonProperty("btnTxtOddCol")
    protected String btnTxtOddCol;
    @JsonProperty("btnTxtEvCol")
    protected String btnTxtEvCol;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient DesignSheetLnsDao myDao;

    public DesignSheetLns() {
    }

    public DesignSheetLns(String id) {
        this.id = id;
    }

    /**
     * Positional order matters: five String parameters follow tpl, so swapping two colours
     * compiles but stores them in the wrong fields.
     */
    public DesignSheetLns(String id, Integer tpl, String btnBgOddCol, String btnBgEvCol, String btnTxtOddCol, String btnTxtEvCol) {
        this.id = id;
        this.tpl = tpl;
        this.btnBgOddCol = btnBgOddCol;
        this.btnBgEvCol = btnBgEvCol;
        this.btnTxtOddCol = btnTxtOddCol;
        this.btnTxtEvCol = btnTxtEvCol;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which is exactly the case the guards below reject.
        myDao = daoSession != null ? daoSession.getDesignSheetLnsDao() : null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getTpl() {
        return tpl;
    }

    public void setTpl(Integer tpl) {
        this.tpl = tpl;
    }

    public String getBtnBgOddCol() {
        return btnBgOddCol;
    }

    public void setBtnBgOddCol(String btnBgOddCol) {
        this.btnBgOddCol = btnBgOddCol;
    }

    public String getBtnBgEvCol() {
        return btnBgEvCol;
    }

    public void setBtnBgEvCol(String btnBgEvCol) {
        this.btnBgEvCol = btnBgEvCol;
    }

    public String getBtnTxtOddCol() {
        return btnTxtOddCol;
    }

    public void setBtnTxtOddCol(String btnTxtOddCol) {
        this.btnTxtOddCol = btnTxtOddCol;
    }

    public String getBtnTxtEvCol() {
        return btnTxtEvCol;
    }

    public void setBtnTxtEvCol(String btnTxtEvCol) {
        this.btnTxtEvCol = btnTxtEvCol;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // The same guard runs in each active call: no attached DAO means DaoException.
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
        // Saves every current field value to the stored row in one write.
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Replaces the field values with the stored ones, dropping setter changes that have not
        // been saved.
        myDao.refresh(this);
    }

    /**
     * Empty body, so calling it changes nothing.
     */
    public void onBeforeSave() {
    }

}
