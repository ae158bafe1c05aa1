/*
 * Holds one sort option for a module as a greenDAO entity that Jackson also reads from and writes
 * to JSON, with the JSON key "_id" carrying the primary key and unknown keys skipped. After the
 * DAO layer attaches a session through __setDaoSession, delete, update and refresh forward to that
 * session's LnsSortDao. On an entity built by a constructor or by Jackson and never attached,
 * those three throw DaoException. Every field is a nullable wrapper, so a value the JSON or row
 * leaves out stays null rather than false.
 */
package com.alsadex.models;

import com.alsadex.dao.DaoSession;
import com.alsadex.dao.LnsSortDao;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "LNS_SORT".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LnsSort {

    @JsonProperty("_id")
    protected String id;
    protected String idModule;
    @JsonProperty("fieldDescriptionId")
    protected String fieldDescriptionId;
    @JsonProperty("name")
    protected String name;
    @JsonProperty("type")
    protected String type;
    /**
     * Boolean rather than boolean: null means no value was given, so a caller that unboxes it must
     * check for null first.
     */
    @JsonProperty("defaultSort")
    protected Boolean defaultSort;
    @JsonProperty("orderAsc")
    protected Boolean orderAsc;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient LnsSortDao myDao;

    public LnsSort() {
    }

    public LnsSort(String id) {
        this.id = id;
    }

    public LnsSort(String id, String idModule, String fieldDescriptionId, String name, String type, Boolean defaultSort, Boolean orderAsc) {
        this.id = id;
        this.idModule = idModule;
        this.fieldDescriptionId = fieldDescriptionId;
        this.name = name;
        this.type = type;
        this.defaultSort = defaultSort;
        this.orderAsc = orderAsc;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so delete, update and refresh
        // throw until a non-null session is set again.
        myDao = daoSession != null ? daoSession.getLnsSortDao() : null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdModule() {
        return idModule;
    }

    public void setIdModule(String idModule) {
        this.idModule = idModule;
    }

    public String getFieldDescriptionId() {
        return fieldDescriptionId;
    }

    public void setFieldDescriptionId(String fieldDescriptionId) {
        this.fieldDescriptionId = fieldDescriptionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getDefaultSort() {
        return defaultSort;
    }

    public void setDefaultSort(Boolean defaultSort) {
        this.defaultSort = defaultSort;
    }

    public Boolean getOrderAsc() {
        return orderAsc;
    }

    public void setOrderAsc(Boolean orderAsc) {
        this.orderAsc = orderAsc;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so this guard fails for any entity the DAO layer
        // has not attached.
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

    /**
     * Empty hook; nothing in this class changes the entity before it is stored.
     */
    public void onBeforeSave() {
    }

}
