/*
 * Holds one video note row and ties it to an MvLns record through visitId, binding JSON keys such
 * as "_id" onto fields while keeping DAO state out of JSON. __setDaoSession must attach a
 * DaoSession before delete, update or refresh can run, and before getVisit can load a visit it has
 * not cached. getVisit and setVisit share the visit and visit__resolvedKey cache, which stays
 * valid only while its key equals the current visitId.
 */
package com.alsadex.models;

import com.alsadex.dao.DaoSession;
import com.alsadex.dao.MvLnsDao;
import com.alsadex.dao.MvLnsVideoNoteDao;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "MV_LNS_VIDEO_NOTE".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MvLnsVideoNote {

    /**
     * The JSON key "_id" is bound to id, so the getId/setId pair is read and written under that
     * name.
     */
    @JsonProperty("_id")
    protected String id;
    @JsonProperty("visitId")
    protected String visitId;
    @JsonProperty("uri")
    protected String uri;
    @JsonProperty("timestamp")
    protected Long timestamp;
    @JsonProperty("isDeleted")
    protected Boolean isDeleted;
    @JsonProperty("azureBlob")
    protected String azureBlob;
    @JsonProperty("thumb")
    protected String thumb;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient MvLnsVideoNoteDao myDao;

    @JsonIgnore
    protected MvLns visit;
    /**
     * The visitId the cached visit belongs to; while it is null nothing counts as cached, so the
     * next getVisit goes to the DAO.
     */
    @JsonIgnore
    protected String visit__resolvedKey;

    public MvLnsVideoNote() {
    }

    public MvLnsVideoNote(String id) {
        this.id = id;
    }

    public MvLnsVideoNote(String id, String visitId, String uri, Long timestamp, Boolean isDeleted, String azureBlob, String thumb) {
        this.id = id;
        this.visitId = visitId;
        this.uri = uri;
        this.timestamp = timestamp;
        this.isDeleted = isDeleted;
        this.azureBlob = azureBlob;
        this.thumb = thumb;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao as well, so the entity is detached and delete, update and
        // refresh throw again.
        myDao = daoSession != null ? daoSession.getMvLnsVideoNoteDao() : null;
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

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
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

    public String getAzureBlob() {
        return azureBlob;
    }

    public void setAzureBlob(String azureBlob) {
        this.azureBlob = azureBlob;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /** To-one relationship, resolved on first access. */
    public MvLns getVisit() {
        String __key = this.visitId;
        // Reloads only when the key changed: with "A" cached, setVisitId("B") makes the next call
        // load "B". A null visitId leaves the cache key null, so each call returns to the DAO.
        if (visit__resolvedKey == null || !visit__resolvedKey.equals(__key)) {
            // A cache hit skips this check, so a detached entity still returns a visit resolved
            // earlier.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MvLnsDao targetDao = daoSession.getMvLnsDao();
            MvLns visitNew = targetDao.load(__key);
            // The load runs outside the lock, and only the paired assignment is locked so visit
            // and its key change together; a missing row still caches null under the key.
            synchronized (this) {
                visit = visitNew;
            	visit__resolvedKey = __key;
            }
        }
        return visit;
    }

    public void setVisit(MvLns visit) {
        synchronized (this) {
            this.visit = visit;
            // Keeps visitId in step with the object and marks it resolved, so getVisit returns it
            // without a load; a null visit clears visitId.
            visitId = visit == null ? null : visit.getId();
            visit__resolvedKey = visitId;
        }
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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
