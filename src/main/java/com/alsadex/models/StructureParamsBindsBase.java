package com.alsadex.models;

import com.alsadex.dao.DaoSession;
import com.alsadex.dao.StructureParamsBindsDao;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "STRUCTURE_PARAMS_BINDS".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class StructureParamsBindsBase {

    protected Long id;
    protected String idLnsStructure;
    @JsonProperty("field_id")
    protected String idStructureParams;
    @JsonProperty("name")
    protected String value;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient StructureParamsBindsDao myDao;

    public StructureParamsBindsBase() {
    }

    public StructureParamsBindsBase(Long id) {
        this.id = id;
    }

    public StructureParamsBindsBase(Long id, String idLnsStructure, String idStructureParams, String value) {
        this.id = id;
        this.idLnsStructure = idLnsStructure;
        this.idStructureParams = idStructureParams;
        this.value = value;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStructureParamsBindsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdLnsStructure() {
        return idLnsStructure;
    }

    public void setIdLnsStructure(String idLnsStructure) {
        this.idLnsStructure = idLnsStructure;
    }

    public String getIdStructureParams() {
        return idStructureParams;
    }

    public void setIdStructureParams(String idStructureParams) {
        this.idStructureParams = idStructureParams;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete((StructureParamsBinds) this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update((StructureParamsBinds) this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh((StructureParamsBinds) this);
    }

    public void onBeforeSave() {
    }

}
