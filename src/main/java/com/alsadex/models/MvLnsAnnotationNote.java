/*
 * Stores one annotation tied to a visit, an MvLns row, with note, text, stabilo, offsetStart,
 * length, timestamp and an isDeleted flag. It is a greenDAO entity that Jackson maps under the
 * JSON keys on each field. Its visit is reached lazily: getVisit loads the MvLns whose key equals
 * visitId and caches it, and setVisit updates the object, the id and the cache key together under
 * a lock. Once __setDaoSession has attached a session, delete, update and refresh forward to
 * MvLnsAnnotationNoteDao. Without a session, those calls throw DaoException, and so does getVisit
 * when it needs a load.
 */
package com.alsadex.models;

import com.alsadex.dao.DaoSession;
import com.alsadex.dao.MvLnsAnnotationNoteDao;
import com.alsadex.dao.MvLnsDao;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "MV_LNS_ANNOTATION_NOTE".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MvLnsAnnotationNote {

    @JsonProperty("_id")
    protected String id;
    @JsonProperty("visitId")
    protected String visitId;
    @JsonProperty("fieldId")
    protected String fieldId;
    @JsonProperty("note")
    protected String note;
    @JsonProperty("text")
    protected String text;
    @JsonProperty("offsetStart")
    protected Integer offsetStart;
    /**
     * Integer like offsetStart, so either may be null; unboxing one without a check throws
     * NullPointerException.
     */
    @JsonProperty("length")
    protected Integer length;
    @JsonProperty("stabilo")
    protected String stabilo;
    @JsonProperty("timestamp")
    protected Long timestamp;
    /**
     * A stored flag only: setting it changes no row until update runs, while delete removes the
     * row itself.
     */
    @JsonProperty("isDeleted")
    protected Boolean isDeleted;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient MvLnsAnnotationNoteDao myDao;

    @JsonIgnore
    protected MvLns visit;
    /**
     * Holds the visitId that visit was loaded for; getVisit reloads whenever this is null or
     * differs from the current visitId.
     */
    @JsonIgnore
    protected String visit__resolvedKey;

    public MvLnsAnnotationNote() {
    }

    public MvLnsAnnotationNote(String id) {
        this.id = id;
    }

    public MvLnsAnnotationNote(String id, String visitId, String fieldId, String note, String text, Integer offsetStart, Integer length, String stabilo, Long timestamp, Boolean isDeleted) {
        this.id = id;
        this.visitId = visitId;
        this.fieldId = fieldId;
        this.note = note;
        this.text = text;
        this.offsetStart = offsetStart;
        this.length = length;
        this.stabilo = stabilo;
        this.timestamp = timestamp;
        this.isDeleted = isDeleted;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMvLnsAnnotationNoteDao() : null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getOffsetStart() {
        return offsetStart;
    }

    public void setOffsetStart(Integer offsetStart) {
        this.offsetStart = offsetStart;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public String getStabilo() {
        return stabilo;
    }

    public void setStabilo(String stabilo) {
        this.stabilo = stabilo;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /** To-one relationship, resolved on first access. */
    public MvLns getVisit() {
        String __key = this.visitId;
        // setVisitId alone does not clear visit; this key comparison is what makes the next call
        // notice a new id, so changing visitId from "a" to "b" triggers a fresh load of "b".
        if (visit__resolvedKey == null || !visit__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MvLnsDao targetDao = daoSession.getMvLnsDao();
            // The load runs outside the lock, so two threads may both load; each then writes its
            // result and its key as a pair under the lock.
            MvLns visitNew = targetDao.load(__key);
            synchronized (this) {
                // visit may be null if no MvLns has that key; the key is still recorded, so later
                // calls return null without loading again, unless the key itself is null, which
                // leaves the cache key null and reloads on every call.
                visit = visitNew;
            	visit__resolvedKey = __key;
            }
        }
        return visit;
    }

    public void setVisit(MvLns visit) {
        synchronized (this) {
            this.visit = visit;
            // Keeps visitId and the cache key in step with the object given, so getVisit returns
            // it without a query; passing null clears all three.
            visitId = visit == null ? null : visit.getId();
            visit__resolvedKey = visitId;
        }
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao comes only from __setDaoSession, and a null session there leaves it null and makes
        // this call throw.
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
