/*
 * Base entity with three JSON-mapped String values (driveway, hall, stand) and a Long fieldId,
 * stored through a greenDAO session. It has no relations, so the session serves only to supply the
 * DAO for delete, update and refresh. Those methods throw DaoException until __setDaoSession has
 * supplied a live session.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.LocsObjectDao;

import de.greenrobot.dao.DaoException;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class LocsObjectBase {

    /**
     * id and fieldId have no JSON annotation, unlike the three String fields below.
     */
    protected Long id;

    protected Long fieldId;
    @JsonProperty("driveway")
    protected String driveway;
    @JsonProperty("hall")
    protected String hall;
    @JsonProperty("stand")
    protected String stand;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient LocsObjectDao myDao;


    public LocsObjectBase() {
    }

    public LocsObjectBase(Long id) {
        this.id = id;
    }

    public LocsObjectBase(Long id, Long fieldId, String driveway, String hall, String stand) {
        this.id = id;
        this.fieldId = fieldId;
        this.driveway = driveway;
        this.hall = hall;
        this.stand = stand;
    }

    /**
    * called by internal mechanisms, do not call yourself.
    */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is the only handle the active-entity methods use. Passing null leaves the entity
        // detached.
        myDao = daoSession != null ? daoSession.getLocsObjectDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFieldId() {
        return fieldId;
    }

    public void setFieldId(Long fieldId) {
        this.fieldId = fieldId;
    }

    public String getDriveway() {
        return driveway;
    }

    public void setDriveway(String driveway) {
        this.driveway = driveway;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getStand() {
        return stand;
    }

    public void setStand(String stand) {
        this.stand = stand;
    }

    /**
    * Convenient call for {@link AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Throws ClassCastException unless the runtime type is LocsObject.
        myDao.delete((LocsObject) this);
    }

    /**
    * Convenient call for {@link AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values through the DAO, which requires an attached session.
        myDao.update((LocsObject) this);
    }

    /**
    * Convenient call for {@link AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh((LocsObject) this);
    }

    /**
     * Copies each non-null field of value over this object, and null fields of value leave the
     * current values in place. value must not be null. Example: a value with hall "B" and stand
     * null changes only hall.
     */
    public void updateNotNull(LocsObject value) {
        if (this == value) {
            return;
        }
        if (value.id != null) {
            id = value.id;
        }
        if (value.fieldId != null) {
            fieldId = value.fieldId;
        }
        if (value.driveway != null) {
            driveway = value.driveway;
        }
        if (value.hall != null) {
            hall = value.hall;
        }
        if (value.stand != null) {
            stand = value.stand;
        }
    }

    public void onBeforeSave() {
    }
}
