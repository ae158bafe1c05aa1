package com.alsadex.models;

import com.alsadex.dao.ALnsEntityCategoryDao;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.LnsCategoryDao;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "ALNS_ENTITY_CATEGORY".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ALnsEntityCategory {

    protected Long id;
    @JsonProperty("idEntity")
    protected String idEntity;
    @JsonProperty("idCategory")
    protected String idCategory;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient ALnsEntityCategoryDao myDao;

    @JsonIgnore
    protected LnsCategory lnsCategory;
    @JsonIgnore
    protected String lnsCategory__resolvedKey;

    public ALnsEntityCategory() {
    }

    public ALnsEntityCategory(Long id) {
        this.id = id;
    }

    public ALnsEntityCategory(Long id, String idEntity, String idCategory) {
        this.id = id;
        this.idEntity = idEntity;
        this.idCategory = idCategory;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getALnsEntityCategoryDao() : null;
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

    public void setIdEntity(String idEntity) {
        this.idEntity = idEntity;
    }

    public String getIdCategory() {
        return idCategory;
    }

    public void setIdCategory(String idCategory) {
        this.idCategory = idCategory;
    }

    /** To-one relationship, resolved on first access. */
    public LnsCategory getLnsCategory() {
        String __key = this.idCategory;
        if (lnsCategory__resolvedKey == null || !lnsCategory__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LnsCategoryDao targetDao = daoSession.getLnsCategoryDao();
            LnsCategory lnsCategoryNew = targetDao.load(__key);
            synchronized (this) {
                lnsCategory = lnsCategoryNew;
            	lnsCategory__resolvedKey = __key;
            }
        }
        return lnsCategory;
    }

    public void setLnsCategory(LnsCategory lnsCategory) {
        synchronized (this) {
            this.lnsCategory = lnsCategory;
            idCategory = lnsCategory == null ? null : lnsCategory.getId();
            lnsCategory__resolvedKey = idCategory;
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
