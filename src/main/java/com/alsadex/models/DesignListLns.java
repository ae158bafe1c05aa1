/*
 * Colour, border, chevron, favourite, group and title settings for a list of lines, bound from
 * JSON by Jackson and stored through greenDAO. The fields come in odd/even/high triples for
 * background, text and title, plus a second lt-prefixed set of the same triples and three Integer
 * title values. @JsonProperty pins each JSON key, with _id feeding id. The transient, JSON-ignored
 * session and DAO are set by __setDaoSession; delete, update and refresh throw DaoException until
 * it has run with a non-null session.
 */
package com.alsadex.models;

import com.alsadex.dao.DaoSession;
import com.alsadex.dao.DesignListLnsDao;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "DESIGN_LIST_LNS".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DesignListLns {

    /**
     * This is the only place where the JSON key differs from the field name: _id is read into id.
     */
    @JsonProperty("_id")
    protected String id;
    @JsonProperty("bgOddCol")
    protected String bgOddCol;
    /**
     * Odd, even and high variants are separate strings with no fallback between them; a missing
     * one stays null instead of copying another.
     */
    @JsonProperty("bgEvenCol")
    protected String bgEvenCol;
    @JsonProperty("bgHighCol")
    protected String bgHighCol;
    @JsonProperty("txtOddCol")
    protected String txtOddCol;
    @JsonProperty("txtEvenCol")
    protected String txtEvenCol;
    @JsonProperty("txtHighCol")
    protected String txtHighCol;
    @JsonProperty("tlOddCol")
    protected String tlOddCol;
    @JsonProperty("tlEvenCol")
    protected String tlEvenCol;
    @JsonProperty("tlHighCol")
    protected String tlHighCol;
    /**
     * tlHeaderCol and tlFooterCol break the odd/even/high pattern and have no variants.
     */
    @JsonProperty("tlHeaderCol")
    protected String tlHeaderCol;
    @JsonProperty("tlFooterCol")
    protected String tlFooterCol;
    /**
     * borderCol and chevCol are single values with no odd or even split.
     */
    @JsonProperty("borderCol")
    protected String borderCol;
    @JsonProperty("chevCol")
    protected String chevCol;
    /**
     * favBgCol and favICol share their names and keys with DesignListCat's pair, but they belong
     * to this entity's own row.
     */
    @JsonProperty("favBgCol")
    protected String favBgCol;
    @JsonProperty("favICol")
    protected String favICol;
    /**
     * The annotation is needed for this spelling: from getLGpBgCol alone Jackson would derive the
     * key lgpBgCol, so without it the JSON key lGpBgCol would not match this field.
     */
    @JsonProperty("lGpBgCol")
    protected String lGpBgCol;
    @JsonProperty("lGpTxtCol")
    protected String lGpTxtCol;
    /**
     * A second set of odd, even and high colours for background and text, kept apart from the
     * plain bg and txt set above; each one is independent and nullable.
     */
    @JsonProperty("ltBgOddCol")
    protected String ltBgOddCol;
    @JsonProperty("ltBgEvCol")
    protected String ltBgEvCol;
    @JsonProperty("ltBgHighCol")
    protected String ltBgHighCol;
    @JsonProperty("ltTxtOddCol")
    protected String ltTxtOddCol;
    @JsonProperty("ltTxtEvCol")
    protected String ltTxtEvCol;
    @JsonProperty("ltTxtHighCol")
    protected String ltTxtHighCol;
    /**
     * Three boxed Integers, each null when absent; unboxing one without a check throws
     * NullPointerException.
     */
    @JsonProperty("mlTitle")
    protected Integer mlTitle;
    @JsonProperty("mlSubTitle")
    protected Integer mlSubTitle;
    @JsonProperty("mlSubTitle2")
    protected Integer mlSubTitle2;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient DesignListLnsDao myDao;

    /**
     * Starts with every field null and no DAO, so the entity is detached.
     */
    public DesignListLns() {
    }

    /**
     * Sets only id; all colours and title values stay null.
     */
    public DesignListLns(String id) {
        this.id = id;
    }

    /**
     * Twenty-seven positional parameters, twenty-four of them Strings: swapping two colours
     * compiles and assigns them to the wrong fields, so callers must follow this exact order.
     */
    public DesignListLns(String id, String bgOddCol, String bgEvenCol, String bgHighCol, String txtOddCol, String txtEvenCol, String txtHighCol, String tlOddCol, String tlEvenCol, String tlHighCol, String tlHeaderCol, String tlFooterCol, String borderCol, String chevCol, String favBgCol, String favICol, String lGpBgCol, String lGpTxtCol, String ltBgOddCol, String ltBgEvCol, String ltBgHighCol, String ltTxtOddCol, String ltTxtEvCol, String ltTxtHighCol, Integer mlTitle, Integer mlSubTitle, Integer mlSubTitle2) {
        this.id = id;
        this.bgOddCol = bgOddCol;
        this.bgEvenCol = bgEvenCol;
        this.bgHighCol = bgHighCol;
        this.txtOddCol = txtOddCol;
        this.txtEvenCol = txtEvenCol;
        this.txtHighCol = txtHighCol;
        this.tlOddCol = tlOddCol;
        this.tlEvenCol = tlEvenCol;
        this.tlHighCol = tlHighCol;
        this.tlHeaderCol = tlHeaderCol;
        this.tlFooterCol = tlFooterCol;
        this.borderCol = borderCol;
        this.chevCol = chevCol;
        this.favBgCol = favBgCol;
        this.favICol = favICol;
        this.lGpBgCol = lGpBgCol;
        this.lGpTxtCol = lGpTxtCol;
        this.ltBgOddCol = ltBgOddCol;
        this.ltBgEvCol = ltBgEvCol;
        this.ltBgHighCol = ltBgHighCol;
        this.ltTxtOddCol = ltTxtOddCol;
        this.ltTxtEvCol = ltTxtEvCol;
        this.ltTxtHighCol = ltTxtHighCol;
        this.mlTitle = mlTitle;
        this.mlSubTitle = mlSubTitle;
        this.mlSubTitle2 = mlSubTitle2;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The session is kept even when it is null, and the next line derives the DAO from it.
        this.daoSession = daoSession;
        // A null session gives a null DAO, which makes the three active-entity methods below
        // throw; a non-null session attaches the entity.
        myDao = daoSession != null ? daoSession.getDesignListLnsDao() : null;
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

    public String getBgHighCol() {
        return bgHighCol;
    }

    public void setBgHighCol(String bgHighCol) {
        this.bgHighCol = bgHighCol;
    }

    public String getTxtOddCol() {
        return txtOddCol;
    }

    public void setTxtOddCol(String txtOddCol) {
        this.txtOddCol = txtOddCol;
    }

    public String getTxtEvenCol() {
        return txtEvenCol;
    }

    public void setTxtEvenCol(String txtEvenCol) {
        this.txtEvenCol = txtEvenCol;
    }

    public String getTxtHighCol() {
        return txtHighCol;
    }

    public void setTxtHighCol(String txtHighCol) {
        this.txtHighCol = txtHighCol;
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

    public String getTlHighCol() {
        return tlHighCol;
    }

    public void setTlHighCol(String tlHighCol) {
        this.tlHighCol = tlHighCol;
    }

    public String getTlHeaderCol() {
        return tlHeaderCol;
    }

    public void setTlHeaderCol(String tlHeaderCol) {
        this.tlHeaderCol = tlHeaderCol;
    }

    public String getTlFooterCol() {
        return tlFooterCol;
    }

    public void setTlFooterCol(String tlFooterCol) {
        this.tlFooterCol = tlFooterCol;
    }

    public String getBorderCol() {
        return borderCol;
    }

    public void setBorderCol(String borderCol) {
        this.borderCol = borderCol;
    }

    public String getChevCol() {
        return chevCol;
    }

    public void setChevCol(String chevCol) {
        this.chevCol = chevCol;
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

    /**
     * The accessor names start LGp with a capital L while the field starts with a lower-case l;
     * the field annotation, not this name, fixes the JSON key.
     */
    public String getLGpBgCol() {
        return lGpBgCol;
    }

    public void setLGpBgCol(String lGpBgCol) {
        this.lGpBgCol = lGpBgCol;
    }

    public String getLGpTxtCol() {
        return lGpTxtCol;
    }

    public void setLGpTxtCol(String lGpTxtCol) {
        this.lGpTxtCol = lGpTxtCol;
    }

    public String getLtBgOddCol() {
        return ltBgOddCol;
    }

    public void setLtBgOddCol(String ltBgOddCol) {
        this.ltBgOddCol = ltBgOddCol;
    }

    public String getLtBgEvCol() {
        return ltBgEvCol;
    }

    public void setLtBgEvCol(String ltBgEvCol) {
        this.ltBgEvCol = ltBgEvCol;
    }

    public String getLtBgHighCol() {
        return ltBgHighCol;
    }

    public void setLtBgHighCol(String ltBgHighCol) {
        this.ltBgHighCol = ltBgHighCol;
    }

    public String getLtTxtOddCol() {
        return ltTxtOddCol;
    }

    public void setLtTxtOddCol(String ltTxtOddCol) {
        this.ltTxtOddCol = ltTxtOddCol;
    }

    public String getLtTxtEvCol() {
        return ltTxtEvCol;
    }

    public void setLtTxtEvCol(String ltTxtEvCol) {
        this.ltTxtEvCol = ltTxtEvCol;
    }

    public String getLtTxtHighCol() {
        return ltTxtHighCol;
    }

    public void setLtTxtHighCol(String ltTxtHighCol) {
        this.ltTxtHighCol = ltTxtHighCol;
    }

    public Integer getMlTitle() {
        return mlTitle;
    }

    public void setMlTitle(Integer mlTitle) {
        this.mlTitle = mlTitle;
    }

    public Integer getMlSubTitle() {
        return mlSubTitle;
    }

    public void setMlSubTitle(Integer mlSubTitle) {
        this.mlSubTitle = mlSubTitle;
    }

    public Integer getMlSubTitle2() {
        return mlSubTitle2;
    }

    public void setMlSubTitle2(Integer mlSubTitle2) {
        this.mlSubTitle2 = mlSubTitle2;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Checked before each DAO call: a detached entity fails here with DaoException rather than
        // with a NullPointerException on myDao.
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
        // Writes every current field value over the stored row, so all setter changes made since
        // loading are saved in one call.
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the stored values into this object, discarding any setter changes that update
        // has not yet written.
        myDao.refresh(this);
    }

    /**
     * Empty body, so calling it has no effect.
     */
    public void onBeforeSave() {
    }

}
