/*
 * Holds one LNS_ENTITY row as a set of JSON-mapped columns, plus lazily loaded links to an
 * LnsModule, a DesignSheetLns, a Redirect and a list of ALnsEntityCategory rows. The module,
 * design sheet and category getters, delete, update, refresh and createVisitIfNeeded throw
 * DaoException until __setDaoSession has attached a session. Each to-one link caches the loaded
 * object together with the key it was loaded for, and reloads when the foreign-key field stops
 * matching that key. The methods at the end find or insert the entity's MvLns row, and addPhoto
 * and addVideo hang timestamped notes on it.
 */
package com.alsadex.models;

import com.alsadex.dao.ALnsEntityCategoryDao;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.DesignSheetLnsDao;
import com.alsadex.dao.LnsEntityDao;
import com.alsadex.dao.LnsModuleDao;
import com.alsadex.dao.MvLnsDao;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Entity mapped to table "LNS_ENTITY".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LnsEntity {

    /**
     * String primary key, filled from the JSON "_id" member; getALnsEntityCategoryList and
     * createVisitIfNeeded both query other tables by this value.
     */
    @JsonProperty("_id")
    protected String id;
    @JsonProperty("name")
    protected String name;
    @JsonProperty("name2")
    protected String name2;
    @JsonProperty("principal")
    protected String principal;
    @JsonProperty("badge")
    protected String badge;
    @JsonProperty("description")
    protected String description;
    @JsonProperty("description2")
    protected String description2;
    @JsonProperty("icon")
    protected String icon;
    @JsonProperty("startDate")
    protected Date startDate;
    @JsonProperty("endDate")
    protected Date endDate;
    @JsonProperty("highlighted")
    protected Boolean highlighted;
    @JsonProperty("headerImage")
    protected String headerImage;
    @JsonProperty("likeCount")
    protected Integer likeCount;
    @JsonProperty("checkInCount")
    protected Integer checkInCount;
    @JsonProperty("lightStatus")
    protected Integer lightStatus;
    /**
     * Kept as the list object it was given, both here and in setMarkers, so later changes to that
     * list show through this entity.
     */
    @JsonProperty("markers")
    protected List<String> markers;
    @JsonProperty("redirect")
    protected String redirect;
    @JsonProperty("isInFooter")
    protected Boolean isInFooter;
    @JsonProperty("isInHeader")
    protected Boolean isInHeader;
    @JsonProperty("footerImg")
    protected String footerImg;
    @JsonProperty("footerTitle")
    protected String footerTitle;
    @JsonProperty("footerTitle2")
    protected String footerTitle2;
    /**
     * Foreign key read by getDesignSheetLns and rewritten by setDesignSheetLns; changing it on its
     * own makes the next getDesignSheetLns call reload.
     */
    @JsonProperty("idSheetLnsDesign")
    protected String idSheetLnsDesign;
    /**
     * Kept as a String but turned into a Long key by getFooterRedirect, so it must hold decimal
     * digits such as "42"; any other text makes Long.valueOf throw NumberFormatException there.
     */
    @JsonProperty("idFooterRedirect")
    protected String idFooterRedirect;
    /**
     * Foreign key read by getLnsModule and rewritten by setLnsModule, which keeps it equal to the
     * attached module's id.
     */
    protected String idModule;
    @JsonProperty("structureId")
    protected String structureId;
    @JsonProperty("ismyprofile")
    protected Boolean ismyprofile;
    @JsonProperty("unik")
    protected String unik;
    @JsonProperty("login")
    protected String login;
    @JsonProperty("footer")
    protected String footer;
    @JsonProperty("footer2")
    protected String footer2;
    @JsonProperty("footer3")
    protected String footer3;
    @JsonProperty("status")
    protected String status;
    @JsonProperty("availability")
    protected String availability;
    @JsonProperty("lastActivity")
    protected Date lastActivity;
    @JsonProperty("idProfileSettings")
    protected String idProfileSettings;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient LnsEntityDao myDao;

    /**
     * Cached module from the last lookup; only valid while lnsModule__resolvedKey equals idModule.
     */
    @JsonIgnore
    protected LnsModule lnsModule;
    /**
     * The idModule value lnsModule was loaded for; null means nothing is cached yet, and any
     * mismatch with idModule forces a new load.
     */
    @JsonIgnore
    protected String lnsModule__resolvedKey;

    /**
     * Cached design sheet, valid only while designSheetLns__resolvedKey equals idSheetLnsDesign.
     */
    @JsonIgnore
    protected DesignSheetLns designSheetLns;
    /**
     * The idSheetLnsDesign value designSheetLns was loaded for; null or a mismatch makes
     * getDesignSheetLns query again.
     */
    @JsonIgnore
    protected String designSheetLns__resolvedKey;

    /**
     * Null means not loaded yet; getALnsEntityCategoryList fills it once and
     * resetALnsEntityCategoryList clears it.
     */
    @JsonIgnore
    protected List<ALnsEntityCategory> aLnsEntityCategoryList;

    /**
     * Jackson needs a no-argument constructor here, since no other constructor is marked as a
     * creator; all fields, including the relation caches, start null.
     */
    public LnsEntity() {
    }

    /**
     * Sets only the key, leaving every column and relation cache null.
     */
    public LnsEntity(String id) {
        this.id = id;
    }

    /**
     * Fills every column, but no DaoSession is attached and the relation caches stay empty, so
     * relation getters throw DaoException until __setDaoSession runs, and the first successful
     * call to each one loads.
     */
    public LnsEntity(String id, String name, String name2, String principal, String badge, String description, String description2, String icon, Date startDate, Date endDate, Boolean highlighted, String headerImage, Integer likeCount, Integer checkInCount, Integer lightStatus, List<String> markers, String redirect, Boolean isInFooter, Boolean isInHeader, String footerImg, String footerTitle, String footerTitle2, String idSheetLnsDesign, String idFooterRedirect, String idModule, String structureId, Boolean ismyprofile, String unik, String login, String footer, String footer2, String footer3, String status, String availability, Date lastActivity, String idProfileSettings) {
        this.id = id;
        this.name = name;
        this.name2 = name2;
        this.principal = principal;
        this.badge = badge;
        this.description = description;
        this.description2 = description2;
        this.icon = icon;
        this.startDate = startDate;
        this.endDate = endDate;
        this.highlighted = highlighted;
        this.headerImage = headerImage;
        this.likeCount = likeCount;
        this.checkInCount = checkInCount;
        this.lightStatus = lightStatus;
        this.markers = markers;
        this.redirect = redirect;
        this.isInFooter = isInFooter;
        this.isInHeader = isInHeader;
        this.footerImg = footerImg;
        this.footerTitle = footerTitle;
        this.footerTitle2 = footerTitle2;
        this.idSheetLnsDesign = idSheetLnsDesign;
        this.idFooterRedirect = idFooterRedirect;
        this.idModule = idModule;
        this.structureId = structureId;
        this.ismyprofile = ismyprofile;
        this.unik = unik;
        this.login = login;
        this.footer = footer;
        this.footer2 = footer2;
        this.footer3 = footer3;
        this.status = status;
        this.availability = availability;
        this.lastActivity = lastActivity;
        this.idProfileSettings = idProfileSettings;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The session is what every relation getter loads through.
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes delete, update and refresh throw
        // DaoException afterwards.
        myDao = daoSession != null ? daoSession.getLnsEntityDao() : null;
    }

    public String getId() {
        return id;
    }

    /**
     * The cached category list is not cleared here, so after a change it still holds rows for the
     * old id until resetALnsEntityCategoryList is called.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription2() {
        return description2;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Boolean getHighlighted() {
        return highlighted;
    }

    public void setHighlighted(Boolean highlighted) {
        this.highlighted = highlighted;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getCheckInCount() {
        return checkInCount;
    }

    public void setCheckInCount(Integer checkInCount) {
        this.checkInCount = checkInCount;
    }

    public Integer getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(Integer lightStatus) {
        this.lightStatus = lightStatus;
    }

    public List<String> getMarkers() {
        return markers;
    }

    public void setMarkers(List<String> markers) {
        this.markers = markers;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public Boolean getIsInFooter() {
        return isInFooter;
    }

    public void setIsInFooter(Boolean isInFooter) {
        this.isInFooter = isInFooter;
    }

    public Boolean getIsInHeader() {
        return isInHeader;
    }

    public void setIsInHeader(Boolean isInHeader) {
        this.isInHeader = isInHeader;
    }

    public String getFooterImg() {
        return footerImg;
    }

    public void setFooterImg(String footerImg) {
        this.footerImg = footerImg;
    }

    public String getFooterTitle() {
        return footerTitle;
    }

    public void setFooterTitle(String footerTitle) {
        this.footerTitle = footerTitle;
    }

    public String getFooterTitle2() {
        return footerTitle2;
    }

    public void setFooterTitle2(String footerTitle2) {
        this.footerTitle2 = footerTitle2;
    }

    public String getIdSheetLnsDesign() {
        return idSheetLnsDesign;
    }

    /**
     * The cached designSheetLns is left in place, but its resolved key no longer matches, so the
     * next getDesignSheetLns call loads the row for the new key.
     */
    public void setIdSheetLnsDesign(String idSheetLnsDesign) {
        this.idSheetLnsDesign = idSheetLnsDesign;
    }

    public String getIdFooterRedirect() {
        return idFooterRedirect;
    }

    /**
     * Takes effect on the next getFooterRedirect call, since that getter keeps no cache.
     */
    public void setIdFooterRedirect(String idFooterRedirect) {
        this.idFooterRedirect = idFooterRedirect;
    }

    /** The link a tap on the entity in the footer strip opens, null without one. */
    public Redirect getFooterRedirect() {
        // Queries the Redirect table on every call with no caching, for example "42" loads the row
        // with key 42L; a null id skips the lookup and yields null.
        return idFooterRedirect == null ? null : daoSession.getRedirectDao().load(Long.valueOf(idFooterRedirect));
    }

    public String getIdModule() {
        return idModule;
    }

    /**
     * The cached lnsModule stays, but with resolved key "A" and a new idModule "B" the keys
     * differ, so the next getLnsModule call loads module "B".
     */
    public void setIdModule(String idModule) {
        this.idModule = idModule;
    }

    public String getStructureId() {
        return structureId;
    }

    public void setStructureId(String structureId) {
        this.structureId = structureId;
    }

    public Boolean getIsmyprofile() {
        return ismyprofile;
    }

    public void setIsmyprofile(Boolean ismyprofile) {
        this.ismyprofile = ismyprofile;
    }

    public String getUnik() {
        return unik;
    }

    public void setUnik(String unik) {
        this.unik = unik;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getFooter2() {
        return footer2;
    }

    public void setFooter2(String footer2) {
        this.footer2 = footer2;
    }

    public String getFooter3() {
        return footer3;
    }

    public void setFooter3(String footer3) {
        this.footer3 = footer3;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public Date getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(Date lastActivity) {
        this.lastActivity = lastActivity;
    }

    public String getIdProfileSettings() {
        return idProfileSettings;
    }

    public void setIdProfileSettings(String idProfileSettings) {
        this.idProfileSettings = idProfileSettings;
    }

    /** To-one relationship, resolved on first access. */
    public LnsModule getLnsModule() {
        // The key is read once so the comparison and the load use the same value even if idModule
        // changes meanwhile.
        String __key = this.idModule;
        // Loads when nothing is cached or idModule has changed since the last load; a null
        // idModule leaves the resolved key null, so every call goes through the lookup again.
        if (lnsModule__resolvedKey == null || !lnsModule__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Checked only when a load is needed, so an already cached module is still returned
            // after the session is detached.
            LnsModuleDao targetDao = daoSession.getLnsModuleDao();
            // The query runs outside the lock; two threads may both load, and the later assignment
            // wins.
            LnsModule lnsModuleNew = targetDao.load(__key);
            // Object and key change together under the lock, so no other synchronized reader sees
            // one updated without the other.
            synchronized (this) {
                lnsModule = lnsModuleNew;
            	lnsModule__resolvedKey = __key;
            }
        }
        return lnsModule;
    }

    public void setLnsModule(LnsModule lnsModule) {
        // Sets object, foreign key and resolved key as one step, so getLnsModule returns this
        // object without querying.
        synchronized (this) {
            this.lnsModule = lnsModule;
            // Passing null clears the foreign key as well, detaching the module.
            idModule = lnsModule == null ? null : lnsModule.getId();
            // Matching the resolved key to idModule marks the given object as already loaded; with
            // a null module both are null, so the next get runs a lookup again.
            lnsModule__resolvedKey = idModule;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DesignSheetLns getDesignSheetLns() {
        // Read once so the equality check and the load use the same key.
        String __key = this.idSheetLnsDesign;
        // Same rule as getLnsModule: a null cache key or a changed idSheetLnsDesign triggers a
        // reload; otherwise the cached object is returned.
        if (designSheetLns__resolvedKey == null || !designSheetLns__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DesignSheetLnsDao targetDao = daoSession.getDesignSheetLnsDao();
            DesignSheetLns designSheetLnsNew = targetDao.load(__key);
            // The lookup above runs unlocked; only the pair of assignments is guarded, keeping
            // object and key in step.
            synchronized (this) {
                designSheetLns = designSheetLnsNew;
            	designSheetLns__resolvedKey = __key;
            }
        }
        return designSheetLns;
    }

    public void setDesignSheetLns(DesignSheetLns designSheetLns) {
        synchronized (this) {
            // Object, foreign key and resolved key are set together, so the next getDesignSheetLns
            // returns this object without a query, or looks up a null key again when null was
            // passed.
            this.designSheetLns = designSheetLns;
            idSheetLnsDesign = designSheetLns == null ? null : designSheetLns.getId();
            designSheetLns__resolvedKey = idSheetLnsDesign;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    @JsonIgnore
    public List<ALnsEntityCategory> getALnsEntityCategoryList() {
        // Only a null list triggers the query; an empty list from an earlier query stays cached
        // and is returned as is.
        if (aLnsEntityCategoryList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ALnsEntityCategoryDao targetDao = daoSession.getALnsEntityCategoryDao();
            // Uses the current id; the list is not requeried when id changes later, only after a
            // reset.
            List<ALnsEntityCategory> aLnsEntityCategoryListNew = targetDao._queryLnsEntity_ALnsEntityCategoryList(id);
            synchronized (this) {
                // Checked again under the lock so a list set by another thread in the meantime is
                // kept and this thread's result is dropped.
                if(aLnsEntityCategoryList == null) {
                    aLnsEntityCategoryList = aLnsEntityCategoryListNew;
                }
            }
        }
        // The cached list is returned directly, so edits to it change only this in-memory copy.
        return aLnsEntityCategoryList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetALnsEntityCategoryList() {
        // Clearing to null makes the next getALnsEntityCategoryList run its query again.
        aLnsEntityCategoryList = null;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session.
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
     * Has an empty body, so calling it leaves the entity unchanged.
     */
    public void onBeforeSave() {
    }

    // KEEP METHODS - put your custom methods here
    /** The user's MV_LNS row for this entity (favourite, rating, notes), created and stored on first use. */
    public MvLns createVisitIfNeeded() {
        // This check also guarantees a non-null daoSession for addPhoto and addVideo, which use it
        // directly after calling this method.
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        MvLnsDao visitDao = daoSession.getMvLnsDao();
        // Looks up the MvLns row whose EntId equals this entity's id; unique() yields null when no
        // row matches.
        MvLns visit = visitDao.queryBuilder().where(MvLnsDao.Properties.EntId.eq(id)).unique();
        if (visit == null) {
            // A fresh random UUID string becomes the new row's key, so repeated inserts never
            // reuse a key.
            visit = new MvLns(UUID.randomUUID().toString());
            visit.setEntId(id);
            // The row is stored before being returned, so callers can link child rows to it at
            // once.
            visitDao.insert(visit);
        }
        // Either the existing row or the one just inserted; later calls find the inserted row and
        // return it instead of creating another.
        return visit;
    }

    /** Stores a photo note with this uri on the entity's visit. */
    public void addPhoto(String uri) {
        // Each note gets its own random UUID key, so adding the same uri twice stores two notes.
        MvLnsPhotoNote note = new MvLnsPhotoNote(UUID.randomUUID().toString());
        // Runs before the insert, so the visit row exists in the database by the time the note
        // refers to it.
        note.setVisit(createVisitIfNeeded());
        note.setUri(uri);
        // Wall-clock time in milliseconds since the epoch when the note is created.
        note.setTimestamp(System.currentTimeMillis());
        // Safe to use daoSession here because createVisitIfNeeded has already thrown DaoException
        // if it were null.
        daoSession.getMvLnsPhotoNoteDao().insert(note);
    }

    /** Stores a video note with this uri on the entity's visit. */
    public void addVideo(String uri) {
        // Mirrors addPhoto, but stores an MvLnsVideoNote through its own DAO.
        MvLnsVideoNote note = new MvLnsVideoNote(UUID.randomUUID().toString());
        // Finds or creates the visit first, so a detached entity throws before any note is stored.
        note.setVisit(createVisitIfNeeded());
        note.setUri(uri);
        note.setTimestamp(System.currentTimeMillis());
        // Inserted only after the visit, uri and timestamp are all set.
        daoSession.getMvLnsVideoNoteDao().insert(note);
    }
    // KEEP METHODS END

}
