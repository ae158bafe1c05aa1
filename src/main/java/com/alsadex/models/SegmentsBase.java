/*
 * Holds one segment row with a Long id, JSON-bound name, date and enable fields, and an idModule
 * link. It is abstract and works only through a subclass: delete, update and refresh cast this to
 * Segments before handing it to the SegmentsDao that __setDaoSession sets up. Each of them throws
 * DaoException until a session is attached.
 */
package com.alsadex.models;

import com.alsadex.dao.DaoSession;
import com.alsadex.dao.SegmentsDao;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "SEGMENTS".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class SegmentsBase {

    protected Long id;
    @JsonProperty("unik")
    protected String unik;
    @JsonProperty("name")
    protected String name;
    /**
     * startDate and endDate stay raw strings; nothing here parses or compares them.
     */
    @JsonProperty("startDate")
    protected String startDate;
    @JsonProperty("endDate")
    protected String endDate;
    /**
     * enable is an Integer rather than a Boolean, so null, 0 and other numbers all stay distinct.
     */
    @JsonProperty("enable")
    protected Integer enable;
    protected String idModule;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient SegmentsDao myDao;

    public SegmentsBase() {
    }

    public SegmentsBase(Long id) {
        this.id = id;
    }

    /**
     * This full constructor leaves idModule null, so only setIdModule can fill it.
     */
    public SegmentsBase(Long id, String unik, String name, String startDate, String endDate, Integer enable) {
        this.id = id;
        this.unik = unik;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
        this.enable = enable;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the DAO calls below throw again.
        myDao = daoSession != null ? daoSession.getSegmentsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUnik() {
        return unik;
    }

    public void setUnik(String unik) {
        this.unik = unik;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public String getIdModule() {
        return idModule;
    }

    public void setIdModule(String idModule) {
        this.idModule = idModule;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // The cast succeeds only when the runtime object is a Segments, which is the type the DAO
        // call takes.
        myDao.delete((Segments) this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update((Segments) this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh((Segments) this);
    }

    /**
     * Empty here; a subclass may override it.
     */
    public void onBeforeSave() {
    }

}
