/*
 * Represents a row of the LNS_ACTION table as a greenDAO active entity that Jackson can also fill
 * from JSON. Once __setDaoSession has received a session, delete, update and refresh go through
 * that session's LnsActionDao. Before then, or after a null session, each of them throws
 * DaoException.
 */
package com.alsadex.models;

import com.alsadex.dao.DaoSession;
import com.alsadex.dao.LnsActionDao;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "LNS_ACTION".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LnsAction {

    protected Long id;
    protected String idStructure;
    /**
     * The explicit names equal the field names, so renaming a field keeps its JSON key unchanged.
     */
    @JsonProperty("type")
    protected String type;
    @JsonProperty("jsonParams")
    protected String jsonParams;
    /**
     * where and prio stay null when the JSON omits them, and unboxing such a null throws
     * NullPointerException.
     */
    @JsonProperty("where")
    protected Integer where;
    @JsonProperty("prio")
    protected Integer prio;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient LnsActionDao myDao;

    public LnsAction() {
    }

    public LnsAction(Long id) {
        this.id = id;
    }

    /**
     * Stores every column as given, with no checks.
     */
    public LnsAction(Long id, String idStructure, String type, String jsonParams, Integer where, Integer prio) {
        this.id = id;
        this.idStructure = idStructure;
        this.type = type;
        this.jsonParams = jsonParams;
        this.where = where;
        this.prio = prio;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is taken from the session, so passing null detaches the entity.
        myDao = daoSession != null ? daoSession.getLnsActionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdStructure() {
        return idStructure;
    }

    public void setIdStructure(String idStructure) {
        this.idStructure = idStructure;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJsonParams() {
        return jsonParams;
    }

    public void setJsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
    }

    public Integer getWhere() {
        return where;
    }

    public void setWhere(Integer where) {
        this.where = where;
    }

    public Integer getPrio() {
        return prio;
    }

    public void setPrio(Integer prio) {
        this.prio = prio;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // The guard throws a descriptive DaoException in place of a NullPointerException on myDao.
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
        myDao.refresh(this);
    }

    public void onBeforeSave() {
    }

}
