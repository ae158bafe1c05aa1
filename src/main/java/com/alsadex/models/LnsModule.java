/*
 * Holds one module row: the Jackson-annotated fields are filled from JSON, with unknown properties
 * skipped, and the row is persisted through greenDAO. Five scalar key fields back lazily resolved
 * to-one relations. Each relation pairs a cached object with a resolved-key field, so changing the
 * key makes the next getter reload. Five to-many lists are queried by this module's id on first
 * use and kept until their reset method clears them. delete, update, refresh and any relation
 * getter that must reach the database need a session attached through __setDaoSession first,
 * otherwise they throw DaoException.
 */
package com.alsadex.models;

import com.alsadex.dao.DaoSession;
import com.alsadex.dao.DesignListCatDao;
import com.alsadex.dao.DesignListLnsDao;
import com.alsadex.dao.DesignSheetLnsDao;
import com.alsadex.dao.LnsCategoryDao;
import com.alsadex.dao.LnsEntityDao;
import com.alsadex.dao.LnsMarkerDao;
import com.alsadex.dao.LnsModuleDao;
import com.alsadex.dao.LnsSettingsDao;
import com.alsadex.dao.LnsSortDao;
import com.alsadex.dao.LnsStructureDao;
import com.alsadex.dao.SegmentsDao;
import com.alsadex.utils.BooleanUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "LNS_MODULE".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LnsModule {

    /**
     * String primary key, read from the JSON "_id" property. Every to-many getter passes it to its
     * query, and LnsSettings.getLnsModule loads by it.
     */
    @JsonProperty("_id")
    protected String id;
    @JsonProperty("display")
    protected String display;
    @JsonProperty("name")
    protected String name;
    @JsonProperty("type")
    protected String type;
    /**
     * Foreign key of the settings row. getLnsSettings loads by it, and setLnsSettings overwrites
     * it with the given object's id.
     */
    protected Long idSettings;
    /**
     * Foreign key read by getLnsStructure and rewritten by setLnsStructure.
     */
    protected String idStructure;
    /**
     * These Boolean wrappers stay null when never set, so unboxing one directly in a condition
     * throws NullPointerException.
     */
    @JsonProperty("isEnabled")
    protected Boolean isEnabled;
    @JsonProperty("isSubModule")
    protected Boolean isSubModule;
    /**
     * Plain data here; no relation getter in this class resolves parentId.
     */
    @JsonProperty("parentId")
    protected String parentId;
    /**
     * Keys for the three design relations. Each getter compares its key with the matching
     * resolved-key field before deciding whether to load.
     */
    protected String idDesignListLns;
    protected String idDesignListCat;
    protected String idDesignSheetLns;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient LnsModuleDao myDao;

    /**
     * Cached settings object; lnsSettings__resolvedKey holds the idSettings value it was loaded
     * for.
     */
    @JsonIgnore
    protected LnsSettings lnsSettings;
    /**
     * A null resolved key counts as unresolved. So while idSettings is null, every getLnsSettings
     * call repeats the DAO load.
     */
    @JsonIgnore
    protected Long lnsSettings__resolvedKey;

    @JsonIgnore
    protected LnsStructure lnsStructure;
    @JsonIgnore
    protected String lnsStructure__resolvedKey;

    @JsonIgnore
    protected DesignListLns designListLns;
    @JsonIgnore
    protected String designListLns__resolvedKey;

    @JsonIgnore
    protected DesignListCat designListCat;
    @JsonIgnore
    protected String designListCat__resolvedKey;

    @JsonIgnore
    protected DesignSheetLns designSheetLns;
    @JsonIgnore
    protected String designSheetLns__resolvedKey;

    /**
     * Cached to-many lists. Null means not yet queried or reset since, and each getter queries
     * only while its field is null.
     */
    @JsonIgnore
    protected List<LnsSort> lnsSortList;
    @JsonIgnore
    protected List<LnsCategory> lnsCategoryList;
    @JsonIgnore
    protected List<LnsEntity> lnsEntityList;
    @JsonIgnore
    protected List<LnsMarker> lnsMarkerList;
    @JsonIgnore
    protected List<Segments> segmentsList;

    /**
     * Leaves every field null and attaches no session; Jackson can build instances through it
     * because no other creator is annotated.
     */
    public LnsModule() {
    }

    public LnsModule(String id) {
        this.id = id;
    }

    /**
     * Sets every persisted column in declared order but attaches no session. Relation getters and
     * delete, update or refresh therefore throw until __setDaoSession is called. Cached relations
     * and resolved keys start null.
     */
    public LnsModule(String id, String display, String name, String type, Long idSettings, String idStructure, Boolean isEnabled, Boolean isSubModule, String parentId, String idDesignListLns, String idDesignListCat, String idDesignSheetLns) {
        this.id = id;
        this.display = display;
        this.name = name;
        this.type = type;
        this.idSettings = idSettings;
        this.idStructure = idStructure;
        this.isEnabled = isEnabled;
        this.isSubModule = isSubModule;
        this.parentId = parentId;
        this.idDesignListLns = idDesignListLns;
        this.idDesignListCat = idDesignListCat;
        this.idDesignSheetLns = idDesignSheetLns;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null as well, and delete, update and
        // refresh then throw.
        myDao = daoSession != null ? daoSession.getLnsModuleDao() : null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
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

    public Long getIdSettings() {
        return idSettings;
    }

    public void setIdSettings(Long idSettings) {
        this.idSettings = idSettings;
    }

    public String getIdStructure() {
        return idStructure;
    }

    public void setIdStructure(String idStructure) {
        this.idStructure = idStructure;
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public Boolean getIsSubModule() {
        return isSubModule;
    }

    public void setIsSubModule(Boolean isSubModule) {
        this.isSubModule = isSubModule;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getIdDesignListLns() {
        return idDesignListLns;
    }

    public void setIdDesignListLns(String idDesignListLns) {
        this.idDesignListLns = idDesignListLns;
    }

    public String getIdDesignListCat() {
        return idDesignListCat;
    }

    public void setIdDesignListCat(String idDesignListCat) {
        this.idDesignListCat = idDesignListCat;
    }

    public String getIdDesignSheetLns() {
        return idDesignSheetLns;
    }

    public void setIdDesignSheetLns(String idDesignSheetLns) {
        this.idDesignSheetLns = idDesignSheetLns;
    }

    /** To-one relationship, resolved on first access. */
    public LnsSettings getLnsSettings() {
        // The key is read once so the loaded object and the recorded resolved key agree, even if
        // idSettings changes during the call.
        Long __key = this.idSettings;
        // Reloads when nothing is resolved yet or the key has moved. Example: resolved for 5, then
        // setIdSettings(7), and the next call loads row 7. With 7 still set, later calls return
        // the cache without touching the session.
        if (lnsSettings__resolvedKey == null || !lnsSettings__resolvedKey.equals(__key)) {
            // This check runs only when a load is needed, so an already cached relation stays
            // readable after detaching.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LnsSettingsDao targetDao = daoSession.getLnsSettingsDao();
            // The load runs outside the lock. It yields null when no row has this key, and that
            // null is cached against the key.
            LnsSettings lnsSettingsNew = targetDao.load(__key);
            // Object and resolved key are written together under the entity's own lock, the same
            // lock the setter and reset methods take.
            synchronized (this) {
                lnsSettings = lnsSettingsNew;
            	lnsSettings__resolvedKey = __key;
            }
        }
        return lnsSettings;
    }

    public void setLnsSettings(LnsSettings lnsSettings) {
        // Setting the object also rewrites idSettings and marks it resolved, so the next
        // getLnsSettings returns this object without a load. Passing null clears the key and
        // leaves nothing resolved. The key change stays in memory until update() writes it.
        synchronized (this) {
            this.lnsSettings = lnsSettings;
            idSettings = lnsSettings == null ? null : lnsSettings.getId();
            lnsSettings__resolvedKey = idSettings;
        }
    }

    /** To-one relationship, resolved on first access. */
    public LnsStructure getLnsStructure() {
        // Same resolve-and-cache steps as getLnsSettings, keyed by the String idStructure and
        // compared with equals.
        String __key = this.idStructure;
        if (lnsStructure__resolvedKey == null || !lnsStructure__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LnsStructureDao targetDao = daoSession.getLnsStructureDao();
            LnsStructure lnsStructureNew = targetDao.load(__key);
            synchronized (this) {
                lnsStructure = lnsStructureNew;
            	lnsStructure__resolvedKey = __key;
            }
        }
        return lnsStructure;
    }

    public void setLnsStructure(LnsStructure lnsStructure) {
        synchronized (this) {
            this.lnsStructure = lnsStructure;
            // Takes the key from the given object so the key and the cache cannot disagree.
            idStructure = lnsStructure == null ? null : lnsStructure.getId();
            lnsStructure__resolvedKey = idStructure;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DesignListLns getDesignListLns() {
        // Resolved like the other to-one relations, from idDesignListLns through DesignListLnsDao.
        String __key = this.idDesignListLns;
        if (designListLns__resolvedKey == null || !designListLns__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DesignListLnsDao targetDao = daoSession.getDesignListLnsDao();
            DesignListLns designListLnsNew = targetDao.load(__key);
            synchronized (this) {
                designListLns = designListLnsNew;
            	designListLns__resolvedKey = __key;
            }
        }
        return designListLns;
    }

    public void setDesignListLns(DesignListLns designListLns) {
        synchronized (this) {
            this.designListLns = designListLns;
            idDesignListLns = designListLns == null ? null : designListLns.getId();
            designListLns__resolvedKey = idDesignListLns;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DesignListCat getDesignListCat() {
        // Same pattern, keyed by idDesignListCat.
        String __key = this.idDesignListCat;
        if (designListCat__resolvedKey == null || !designListCat__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DesignListCatDao targetDao = daoSession.getDesignListCatDao();
            DesignListCat designListCatNew = targetDao.load(__key);
            synchronized (this) {
                designListCat = designListCatNew;
            	designListCat__resolvedKey = __key;
            }
        }
        return designListCat;
    }

    public void setDesignListCat(DesignListCat designListCat) {
        synchronized (this) {
            this.designListCat = designListCat;
            idDesignListCat = designListCat == null ? null : designListCat.getId();
            designListCat__resolvedKey = idDesignListCat;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DesignSheetLns getDesignSheetLns() {
        // Same pattern, keyed by idDesignSheetLns.
        String __key = this.idDesignSheetLns;
        if (designSheetLns__resolvedKey == null || !designSheetLns__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DesignSheetLnsDao targetDao = daoSession.getDesignSheetLnsDao();
            DesignSheetLns designSheetLnsNew = targetDao.load(__key);
            synchronized (this) {
                designSheetLns = designSheetLnsNew;
            	designSheetLns__resolvedKey = __key;
            }
        }
        return designSheetLns;
    }

    public void setDesignSheetLns(DesignSheetLns designSheetLns) {
        synchronized (this) {
            this.designSheetLns = designSheetLns;
            // A null object clears idDesignSheetLns as well as the cache.
            idDesignSheetLns = designSheetLns == null ? null : designSheetLns.getId();
            designSheetLns__resolvedKey = idDesignSheetLns;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<LnsSort> getLnsSortList() {
        // Only a null field triggers the query, so an empty result is cached like any other until
        // resetLnsSortList.
        if (lnsSortList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LnsSortDao targetDao = daoSession.getLnsSortDao();
            // Queries by the current id. If id changes later, the cached list still reflects the
            // old id until a reset.
            List<LnsSort> lnsSortListNew = targetDao._queryLnsModule_LnsSortList(id);
            synchronized (this) {
                // Checked again under the lock because another thread may have stored a list since
                // the first check. The first stored list wins and this thread's result is dropped.
                if(lnsSortList == null) {
                    lnsSortList = lnsSortListNew;
                }
            }
        }
        return lnsSortList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetLnsSortList() {
        // Setting the field to null is enough, since the getter treats null as not loaded.
        lnsSortList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<LnsCategory> getLnsCategoryList() {
        if (lnsCategoryList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LnsCategoryDao targetDao = daoSession.getLnsCategoryDao();
            // Same lazy query as getLnsSortList, filtered by this module's id.
            List<LnsCategory> lnsCategoryListNew = targetDao._queryLnsModule_LnsCategoryList(id);
            synchronized (this) {
                if(lnsCategoryList == null) {
                    lnsCategoryList = lnsCategoryListNew;
                }
            }
        }
        return lnsCategoryList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetLnsCategoryList() {
        lnsCategoryList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<LnsEntity> getLnsEntityList() {
        if (lnsEntityList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LnsEntityDao targetDao = daoSession.getLnsEntityDao();
            // Same lazy query, filtered by this module's id.
            List<LnsEntity> lnsEntityListNew = targetDao._queryLnsModule_LnsEntityList(id);
            synchronized (this) {
                if(lnsEntityList == null) {
                    lnsEntityList = lnsEntityListNew;
                }
            }
        }
        return lnsEntityList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetLnsEntityList() {
        lnsEntityList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<LnsMarker> getLnsMarkerList() {
        if (lnsMarkerList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LnsMarkerDao targetDao = daoSession.getLnsMarkerDao();
            // Same lazy query, filtered by this module's id.
            List<LnsMarker> lnsMarkerListNew = targetDao._queryLnsModule_LnsMarkerList(id);
            synchronized (this) {
                if(lnsMarkerList == null) {
                    lnsMarkerList = lnsMarkerListNew;
                }
            }
        }
        return lnsMarkerList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetLnsMarkerList() {
        lnsMarkerList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Segments> getSegmentsList() {
        if (segmentsList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SegmentsDao targetDao = daoSession.getSegmentsDao();
            // Same lazy query, filtered by this module's id.
            List<Segments> segmentsListNew = targetDao._queryLnsModule_SegmentsList(id);
            synchronized (this) {
                if(segmentsList == null) {
                    segmentsList = segmentsListNew;
                }
            }
        }
        return segmentsList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSegmentsList() {
        segmentsList = null;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is non-null only after __setDaoSession with a non-null session. This throws for
        // entities never attached or detached since.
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
        // Writes the in-memory fields, including any key rewritten by a relation setter.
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
     * Does nothing as written.
     */
    public void onBeforeSave() {
    }

    // KEEP METHODS - put your custom methods here
    /** Whether the module's settings ask for highlighted entities on top of its lists. */
    public boolean areHighlightsFirst() {
        // Goes through the lazy relation, so it may load the settings row. It throws DaoException
        // when a load is needed on a detached entity.
        LnsSettings settings = getLnsSettings();
        // False when no settings row is found; otherwise the highlightOnTop flag as judged by
        // BooleanUtils.isTrue.
        return settings != null && BooleanUtils.isTrue(settings.getHighlightOnTop());
    }
    // KEEP METHODS END

}
