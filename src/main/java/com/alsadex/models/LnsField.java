/*
 * Holds one LNS_FIELD row: a single value linked to an LnsEntity and an LnsFieldDescription, with
 * one column per value kind, where list and object values are stored as plain strings.
 * getLnsEntity and getLnsFieldDescription resolve the two keys lazily through the attached
 * DaoSession, caching each result with the key it was loaded for, and the matching setters write
 * object, key and cached key together. delete, update and refresh go to the LnsFieldDao picked in
 * __setDaoSession; they and the relation getters throw DaoException while no session is attached.
 */
package com.alsadex.models;

import com.alsadex.dao.DaoSession;
import com.alsadex.dao.LnsEntityDao;
import com.alsadex.dao.LnsFieldDao;
import com.alsadex.dao.LnsFieldDescriptionDao;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.greenrobot.dao.DaoException;

import java.util.Date;

/**
 * Entity mapped to table "LNS_FIELD".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LnsField {

    /**
     * Numeric key, unlike the String ids of the entity and description it refers to.
     */
    protected Long id;
    /**
     * Foreign key to LnsEntity's String id; read by getLnsEntity and rewritten by setLnsEntity.
     */
    protected String idEntity;
    /**
     * Foreign key to LnsFieldDescription, resolved by getLnsFieldDescription.
     */
    @JsonProperty("idFieldDescription")
    protected String idFieldDescription;
    @JsonProperty("dateValue")
    protected Date dateValue;
    @JsonProperty("stringValue")
    protected String stringValue;
    /**
     * A list value held as one String, so splitting or parsing it is left to whoever reads it.
     */
    @JsonProperty("stringArrayValue")
    protected String stringArrayValue;
    @JsonProperty("intValue")
    protected Integer intValue;
    @JsonProperty("doubleValue")
    protected Double doubleValue;
    @JsonProperty("booleanValue")
    protected Boolean booleanValue;
    @JsonProperty("dupValue")
    protected String dupValue;
    @JsonProperty("dupCatValue")
    protected String dupCatValue;
    @JsonProperty("objectValue")
    protected String objectValue;
    @JsonProperty("locsArrayValue")
    protected String locsArrayValue;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient LnsFieldDao myDao;

    /**
     * Cached entity, valid only while lnsEntity__resolvedKey equals idEntity.
     */
    @JsonIgnore
    protected LnsEntity lnsEntity;
    /**
     * The idEntity value lnsEntity was loaded for; null or a mismatch forces a new lookup.
     */
    @JsonIgnore
    protected String lnsEntity__resolvedKey;

    /**
     * Cached description, valid only while its resolved key equals idFieldDescription.
     */
    @JsonIgnore
    protected LnsFieldDescription lnsFieldDescription;
    /**
     * The idFieldDescription value the cached description was loaded for.
     */
    @JsonIgnore
    protected String lnsFieldDescription__resolvedKey;

    /**
     * Jackson needs a no-argument constructor here, since no other constructor is marked as a
     * creator.
     */
    public LnsField() {
    }

    /**
     * Sets only the key; every value column and both foreign keys stay null.
     */
    public LnsField(Long id) {
        this.id = id;
    }

    /**
     * Fills every column but attaches no session, so relation getters and the delete, update and
     * refresh calls throw until __setDaoSession runs.
     */
    public LnsField(Long id, String idEntity, String idFieldDescription, Date dateValue, String stringValue, String stringArrayValue, Integer intValue, Double doubleValue, Boolean booleanValue, String dupValue, String dupCatValue, String objectValue, String locsArrayValue) {
        this.id = id;
        this.idEntity = idEntity;
        this.idFieldDescription = idFieldDescription;
        this.dateValue = dateValue;
        this.stringValue = stringValue;
        this.stringArrayValue = stringArrayValue;
        this.intValue = intValue;
        this.doubleValue = doubleValue;
        this.booleanValue = booleanValue;
        this.dupValue = dupValue;
        this.dupCatValue = dupCatValue;
        this.objectValue = objectValue;
        this.locsArrayValue = locsArrayValue;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Needed before either relation getter can load anything.
        this.daoSession = daoSession;
        // A null session leaves myDao null, which makes delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getLnsFieldDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdEntity() {
        return idEntity;
    }

    /**
     * The cached lnsEntity stays, but its resolved key no longer matches, so the next getLnsEntity
     * call loads the entity for the new id.
     */
    public void setIdEntity(String idEntity) {
        this.idEntity = idEntity;
    }

    public String getIdFieldDescription() {
        return idFieldDescription;
    }

    /**
     * Like setIdEntity, this leaves a stale cache that getLnsFieldDescription replaces on its next
     * call.
     */
    public void setIdFieldDescription(String idFieldDescription) {
        this.idFieldDescription = idFieldDescription;
    }

    public Date getDateValue() {
        return dateValue;
    }

    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringArrayValue() {
        return stringArrayValue;
    }

    public void setStringArrayValue(String stringArrayValue) {
        this.stringArrayValue = stringArrayValue;
    }

    public Integer getIntValue() {
        return intValue;
    }

    public void setIntValue(Integer intValue) {
        this.intValue = intValue;
    }

    public Double getDoubleValue() {
        return doubleValue;
    }

    public void setDoubleValue(Double doubleValue) {
        this.doubleValue = doubleValue;
    }

    public Boolean getBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(Boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public String getDupValue() {
        return dupValue;
    }

    public void setDupValue(String dupValue) {
        this.dupValue = dupValue;
    }

    public String getDupCatValue() {
        return dupCatValue;
    }

    public void setDupCatValue(String dupCatValue) {
        this.dupCatValue = dupCatValue;
    }

    public String getObjectValue() {
        return objectValue;
    }

    public void setObjectValue(String objectValue) {
        this.objectValue = objectValue;
    }

    public String getLocsArrayValue() {
        return locsArrayValue;
    }

    public void setLocsArrayValue(String locsArrayValue) {
        this.locsArrayValue = locsArrayValue;
    }

    /** To-one relationship, resolved on first access. */
    public LnsEntity getLnsEntity() {
        // Read once so the check and the load use the same key.
        String __key = this.idEntity;
        // With resolved key "E1" and idEntity changed to "E2", the keys differ and entity "E2" is
        // loaded; a null idEntity keeps the resolved key null, so each call runs the lookup again.
        if (lnsEntity__resolvedKey == null || !lnsEntity__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LnsEntityDao targetDao = daoSession.getLnsEntityDao();
            // The load runs outside the lock; only the assignments below are guarded.
            LnsEntity lnsEntityNew = targetDao.load(__key);
            // Object and key are updated as a pair so they stay consistent for synchronized
            // readers.
            synchronized (this) {
                lnsEntity = lnsEntityNew;
            	lnsEntity__resolvedKey = __key;
            }
        }
        return lnsEntity;
    }

    public void setLnsEntity(LnsEntity lnsEntity) {
        synchronized (this) {
            // Setting the object also rewrites idEntity and marks it resolved, so getLnsEntity
            // returns it without querying.
            this.lnsEntity = lnsEntity;
            // A null entity clears the foreign key too.
            idEntity = lnsEntity == null ? null : lnsEntity.getId();
            lnsEntity__resolvedKey = idEntity;
        }
    }

    /** To-one relationship, resolved on first access. */
    public LnsFieldDescription getLnsFieldDescription() {
        String __key = this.idFieldDescription;
        // Same rule as getLnsEntity: a null or changed key triggers a fresh load, otherwise the
        // cached description is returned even without a session.
        if (lnsFieldDescription__resolvedKey == null || !lnsFieldDescription__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LnsFieldDescriptionDao targetDao = daoSession.getLnsFieldDescriptionDao();
            // Queried outside the lock; two threads may both load, and the later assignment wins.
            LnsFieldDescription lnsFieldDescriptionNew = targetDao.load(__key);
            synchronized (this) {
                lnsFieldDescription = lnsFieldDescriptionNew;
            	lnsFieldDescription__resolvedKey = __key;
            }
        }
        return lnsFieldDescription;
    }

    public void setLnsFieldDescription(LnsFieldDescription lnsFieldDescription) {
        synchronized (this) {
            // Keeps idFieldDescription and the cached key in step with the object given.
            this.lnsFieldDescription = lnsFieldDescription;
            idFieldDescription = lnsFieldDescription == null ? null : lnsFieldDescription.getId();
            // Marking the new id as resolved stops the next getLnsFieldDescription from querying
            // again.
            lnsFieldDescription__resolvedKey = idFieldDescription;
        }
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is non-null only after __setDaoSession received a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Same attached-session rule as delete.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Same attached-session rule as delete.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Has an empty body, so calling it leaves the field unchanged.
     */
    public void onBeforeSave() {
    }

}
