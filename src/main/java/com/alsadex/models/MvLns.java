package com.alsadex.models;

import com.alsadex.dao.DaoSession;
import com.alsadex.dao.MvLnsAudioNoteDao;
import com.alsadex.dao.MvLnsDao;
import com.alsadex.dao.MvLnsWrittenNoteDao;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "MV_LNS".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MvLns {

    @JsonProperty("_id")
    protected String id;
    @JsonProperty("entId")
    protected String entId;
    @JsonProperty("favorite")
    protected Boolean favorite;
    @JsonProperty("checked")
    protected Boolean checked;
    @JsonProperty("note5")
    protected Integer note5;
    @JsonProperty("timestampChecked")
    protected Long timestampChecked;
    @JsonProperty("timestampFavorite")
    protected Long timestampFavorite;
    @JsonProperty("timestampNote5")
    protected Long timestampNote5;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient MvLnsDao myDao;

    @JsonIgnore
    protected List<MvLnsAudioNote> audioNotes;
    @JsonIgnore
    protected List<MvLnsWrittenNote> writtenNotes;

    public MvLns() {
    }

    public MvLns(String id) {
        this.id = id;
    }

    public MvLns(String id, String entId, Boolean favorite, Boolean checked, Integer note5, Long timestampChecked, Long timestampFavorite, Long timestampNote5) {
        this.id = id;
        this.entId = entId;
        this.favorite = favorite;
        this.checked = checked;
        this.note5 = note5;
        this.timestampChecked = timestampChecked;
        this.timestampFavorite = timestampFavorite;
        this.timestampNote5 = timestampNote5;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMvLnsDao() : null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public Integer getNote5() {
        return note5;
    }

    public void setNote5(Integer note5) {
        this.note5 = note5;
    }

    public Long getTimestampChecked() {
        return timestampChecked;
    }

    public void setTimestampChecked(Long timestampChecked) {
        this.timestampChecked = timestampChecked;
    }

    public Long getTimestampFavorite() {
        return timestampFavorite;
    }

    public void setTimestampFavorite(Long timestampFavorite) {
        this.timestampFavorite = timestampFavorite;
    }

    public Long getTimestampNote5() {
        return timestampNote5;
    }

    public void setTimestampNote5(Long timestampNote5) {
        this.timestampNote5 = timestampNote5;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MvLnsAudioNote> getAudioNotes() {
        if (audioNotes == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MvLnsAudioNoteDao targetDao = daoSession.getMvLnsAudioNoteDao();
            List<MvLnsAudioNote> audioNotesNew = targetDao._queryMvLns_AudioNotes(id);
            synchronized (this) {
                if(audioNotes == null) {
                    audioNotes = audioNotesNew;
                }
            }
        }
        return audioNotes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAudioNotes() {
        audioNotes = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MvLnsWrittenNote> getWrittenNotes() {
        if (writtenNotes == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MvLnsWrittenNoteDao targetDao = daoSession.getMvLnsWrittenNoteDao();
            List<MvLnsWrittenNote> writtenNotesNew = targetDao._queryMvLns_WrittenNotes(id);
            synchronized (this) {
                if(writtenNotes == null) {
                    writtenNotes = writtenNotesNew;
                }
            }
        }
        return writtenNotes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetWrittenNotes() {
        writtenNotes = null;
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
