/*
 * Base entity for a structure record that Jackson reads from JSON and a greenDAO session stores.
 * Three foreign keys (idModule, idBadgeStructure, idLnsStructureParams) back lazily loaded to-one
 * relations. Each relation is cached together with the key it was loaded for. Three to-many lists
 * are queried by this entity's id and cached until they are reset. The relation getters and
 * delete, update and refresh need __setDaoSession to have supplied a live session first, or they
 * throw DaoException. updateNotNull merges another instance into this one, one field at a time.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.LnsStructureDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class LnsStructureBase {

    /**
     * The JSON key "_id" maps to this field. The to-many queries use this String as their key, and
     * LnsStructureParamsBase.setLnsStructure copies it into idStructure.
     */
    @JsonProperty("_id")
    protected String id;

    @JsonProperty("unik")
    protected String unik;

    @JsonProperty("name")
    protected String name;

    @JsonProperty("profilEditable")
    protected Boolean profilEditable;

    @JsonProperty("photoEditable")
    protected Boolean photoEditable;

    @JsonProperty("emailField")
    protected String emailField;
    /**
     * These foreign keys have no JSON annotation. Each one decides its to-one relation below,
     * which reloads whenever the key no longer equals the matching resolvedKey.
     */
    protected String idModule;
    protected Long idBadgeStructure;
    protected Long idLnsStructureParams;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient LnsStructureDao myDao;

    /**
     * Cached module. getLnsModule reuses it only while lnsModule__resolvedKey equals idModule.
     */
    @JsonIgnore
    protected LnsModule lnsModule;
    /**
     * The idModule value that the cached lnsModule was loaded or set for. Null means nothing has
     * been resolved yet.
     */
    @JsonIgnore
    protected String lnsModule__resolvedKey;

    @JsonIgnore
    protected LnsStructureParams lnsStructureParams;
    @JsonIgnore
    protected Long lnsStructureParams__resolvedKey;

    @JsonIgnore
    protected BadgeStructure badgeStructure;
    @JsonIgnore
    protected Long badgeStructure__resolvedKey;

    /**
     * Null means the list is not loaded yet or was reset. The getter fills it from the DAO on the
     * next access.
     */
    @JsonIgnore
    protected List<LnsAction> lnsActionList;

    @JsonIgnore
    protected List<LnsSection> lnsSectionList;

    @JsonIgnore
    protected List<StructureParamsBinds> structureParamsBindsList;

    public LnsStructureBase() {
    }

    public LnsStructureBase(String id) {
        this.id = id;
    }

    /**
     * Sets the stored columns only. The relation caches and resolved keys stay null, so the first
     * call to each relation getter goes to the DAO.
     */
    public LnsStructureBase(String id, String unik, String name, Boolean profilEditable, Boolean photoEditable, String emailField, String idModule, Long idBadgeStructure, Long idLnsStructureParams) {
        this.id = id;
        this.unik = unik;
        this.name = name;
        this.profilEditable = profilEditable;
        this.photoEditable = photoEditable;
        this.emailField = emailField;
        this.idModule = idModule;
        this.idBadgeStructure = idBadgeStructure;
        this.idLnsStructureParams = idLnsStructureParams;
    }

    /**
    * called by internal mechanisms, do not call yourself.
    */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The entity DAO comes from the session, and the active-entity methods depend on it.
        // Passing null detaches the entity, so those methods and any uncached relation getter then
        // throw.
        myDao = daoSession != null ? daoSession.getLnsStructureDao() : null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnik() {
        return unik;
    }

    public void setUnik(String unik) {
        this.unik = unik;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getProfilEditable() {
        return profilEditable;
    }

    public void setProfilEditable(Boolean profilEditable) {
        this.profilEditable = profilEditable;
    }

    public Boolean getPhotoEditable() {
        return photoEditable;
    }

    public void setPhotoEditable(Boolean photoEditable) {
        this.photoEditable = photoEditable;
    }

    public String getEmailField() {
        return emailField;
    }

    public void setEmailField(String emailField) {
        this.emailField = emailField;
    }

    public String getIdModule() {
        return idModule;
    }

    public void setIdModule(String idModule) {
        this.idModule = idModule;
    }

    public Long getIdBadgeStructure() {
        return idBadgeStructure;
    }

    public void setIdBadgeStructure(Long idBadgeStructure) {
        this.idBadgeStructure = idBadgeStructure;
    }

    public Long getIdLnsStructureParams() {
        return idLnsStructureParams;
    }

    public void setIdLnsStructureParams(Long idLnsStructureParams) {
        this.idLnsStructureParams = idLnsStructureParams;
    }

    /** To-one relationship, resolved on first access. */
    public LnsModule getLnsModule() {
        // Reloads when nothing is resolved yet or idModule has changed. Example: after resolving
        // for "a", setIdModule("b") makes the next call load "b". While idModule is null the
        // resolved key stays null too, so the first test holds and each call goes back to the DAO.
        if (lnsModule__resolvedKey == null || !lnsModule__resolvedKey.equals(idModule)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            lnsModule = daoSession.getLnsModuleDao().load(idModule);
            // The key is recorded only after the load, so a load that throws leaves the cache
            // marked as unresolved.
            lnsModule__resolvedKey = idModule;
        }
        return lnsModule;
    }

    public void setLnsModule(LnsModule lnsModule) {
        this.lnsModule = lnsModule;
        // Keeps the foreign key in step with the object, and a null module clears idModule.
        idModule = (lnsModule == null) ? null : lnsModule.getId();
        // Marking the key as resolved lets getLnsModule return this exact object, even one never
        // saved, without a DAO call or an attached session.
        lnsModule__resolvedKey = idModule;
    }

    /** To-one relationship, resolved on first access. */
    public LnsStructureParams getLnsStructureParams() {
        // Same check as getLnsModule, but on a Long key. equals compares the boxed values, so two
        // distinct Long objects holding the same number count as the same key.
        if (lnsStructureParams__resolvedKey == null || !lnsStructureParams__resolvedKey.equals(idLnsStructureParams)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            lnsStructureParams = daoSession.getLnsStructureParamsDao().load(idLnsStructureParams);
            lnsStructureParams__resolvedKey = idLnsStructureParams;
        }
        return lnsStructureParams;
    }

    public void setLnsStructureParams(LnsStructureParams lnsStructureParams) {
        this.lnsStructureParams = lnsStructureParams;
        idLnsStructureParams = lnsStructureParams == null ? null : lnsStructureParams.getId();
        lnsStructureParams__resolvedKey = idLnsStructureParams;
    }

    /** To-one relationship, resolved on first access. */
    public BadgeStructure getBadgeStructure() {
        // Same reload rule as the other to-one getters. Changing idBadgeStructure through its
        // setter makes the next call load the new row.
        if (badgeStructure__resolvedKey == null || !badgeStructure__resolvedKey.equals(idBadgeStructure)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            badgeStructure = daoSession.getBadgeStructureDao().load(idBadgeStructure);
            badgeStructure__resolvedKey = idBadgeStructure;
        }
        return badgeStructure;
    }

    public void setBadgeStructure(BadgeStructure badgeStructure) {
        this.badgeStructure = badgeStructure;
        // The foreign key follows the object, and the resolved key is set so the getter does not
        // reload it.
        idBadgeStructure = badgeStructure == null ? null : badgeStructure.getId();
        badgeStructure__resolvedKey = idBadgeStructure;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized List<LnsAction> getLnsActionList() {
        // synchronized, so two threads cannot both see null and each run the query; reset uses the
        // same lock.
        if (lnsActionList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query uses the id held at the time of the first call. Changing id afterwards
            // leaves this list unchanged until resetLnsActionList is called.
            lnsActionList = daoSession.getLnsActionDao()._queryLnsStructure_LnsActionList(id);
        }
        return lnsActionList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetLnsActionList() {
        lnsActionList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized List<LnsSection> getLnsSectionList() {
        if (lnsSectionList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The list is keyed by id and cached until resetLnsSectionList. A detached entity can
            // still return a list that was loaded earlier.
            lnsSectionList = daoSession.getLnsSectionDao()._queryLnsStructure_LnsSectionList(id);
        }
        return lnsSectionList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetLnsSectionList() {
        lnsSectionList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized List<StructureParamsBinds> getStructureParamsBindsList() {
        if (structureParamsBindsList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Same caching as the other lists: one query per reset, keyed by the current id.
            structureParamsBindsList = daoSession.getStructureParamsBindsDao()._queryLnsStructure_StructureParamsBindsList(id);
        }
        return structureParamsBindsList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStructureParamsBindsList() {
        structureParamsBindsList = null;
    }

    /**
    * Convenient call for {@link AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // myDao is set only through __setDaoSession. The cast throws ClassCastException unless the
        // runtime type is LnsStructure.
        myDao.delete((LnsStructure) this);
    }

    /**
    * Convenient call for {@link AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes this object's current field values through the DAO. Cached relations and lists
        // are not written by this call.
        myDao.update((LnsStructure) this);
    }

    /**
    * Convenient call for {@link AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh((LnsStructure) this);
    }

    /**
     * Copies each non-null field of value onto this object and leaves fields where value holds
     * null as they are. value must not be null, and passing this object itself does nothing.
     * Example: a value with name "X" and unik null changes only name.
     */
    public void updateNotNull(LnsStructure value) {
        if (this == value) {
            return;
        }
        if (value.id != null) {
            id = value.id;
        }
        if (value.unik != null) {
            unik = value.unik;
        }
        if (value.name != null) {
            name = value.name;
        }
        if (value.profilEditable != null) {
            profilEditable = value.profilEditable;
        }
        if (value.photoEditable != null) {
            photoEditable = value.photoEditable;
        }
        if (value.emailField != null) {
            emailField = value.emailField;
        }
        if (value.idModule != null) {
            idModule = value.idModule;
        }
        if (value.idBadgeStructure != null) {
            idBadgeStructure = value.idBadgeStructure;
        }
        if (value.idLnsStructureParams != null) {
            idLnsStructureParams = value.idLnsStructureParams;
        }
        // The relation getters run on value after the raw keys have been copied, so a resolved
        // module sets idModule again to its own id. These calls can load through value's session,
        // and they throw DaoException if value is detached and the relation is not resolved.
        if (value.getLnsModule() != null) {
            setLnsModule(value.getLnsModule());
        }
        if (value.getLnsStructureParams() != null) {
            setLnsStructureParams(value.getLnsStructureParams());
        }
        if (value.getBadgeStructure() != null) {
            setBadgeStructure(value.getBadgeStructure());
        }
        // The list reference is shared with value, not copied. If value had not loaded its list
        // yet, this call queries it through value's session.
        if (value.getLnsActionList() != null) {
            lnsActionList = value.getLnsActionList();
        }
        if (value.getLnsSectionList() != null) {
            lnsSectionList = value.getLnsSectionList();
        }
        if (value.getStructureParamsBindsList() != null) {
            structureParamsBindsList = value.getStructureParamsBindsList();
        }
    }

    /**
     * Empty hook; it has no effect in this class.
     */
    public void onBeforeSave() {
    }
}
