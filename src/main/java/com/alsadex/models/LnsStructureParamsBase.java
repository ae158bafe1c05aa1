/*
 * Base entity that holds five nullable Boolean flags for one structure; Jackson reads it from JSON
 * and a greenDAO session stores it. Its id is a Long. idStructure holds the String id of the
 * owning LnsStructure, which getLnsStructure loads lazily and caches together with the key it was
 * loaded for. delete, update, refresh and any uncached getLnsStructure call need __setDaoSession
 * to have supplied a live session first, or they throw DaoException.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.LnsStructureParamsDao;

import de.greenrobot.dao.DaoException;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class LnsStructureParamsBase {

    /**
     * id and idStructure have no JSON annotation. idStructure is the foreign key that controls the
     * to-one relation below.
     */
    protected Long id;
    protected String idStructure;

    @JsonProperty("startD")
    protected Boolean startD;

    @JsonProperty("endD")
    protected Boolean endD;

    @JsonProperty("img")
    protected Boolean img;

    @JsonProperty("h_img")
    protected Boolean h_img;

    @JsonProperty("links")
    protected Boolean links;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient LnsStructureParamsDao myDao;

    @JsonIgnore
    protected LnsStructure lnsStructure;
    /**
     * The idStructure value that the cached lnsStructure belongs to. If it differs from
     * idStructure, the next get reloads.
     */
    @JsonIgnore
    protected String lnsStructure__resolvedKey;


    public LnsStructureParamsBase() {
    }

    public LnsStructureParamsBase(Long id) {
        this.id = id;
    }

    public LnsStructureParamsBase(Long id, String idStructure, Boolean startD, Boolean endD, Boolean img, Boolean h_img, Boolean links) {
        this.id = id;
        this.idStructure = idStructure;
        this.startD = startD;
        this.endD = endD;
        this.img = img;
        this.h_img = h_img;
        this.links = links;
    }

    /**
    * called by internal mechanisms, do not call yourself.
    */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and the active-entity methods throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getLnsStructureParamsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdStructure() {
        return idStructure;
    }

    public void setIdStructure(String idStructure) {
        this.idStructure = idStructure;
    }

    public Boolean getStartD() {
        return startD;
    }

    public void setStartD(Boolean startD) {
        this.startD = startD;
    }

    public Boolean getEndD() {
        return endD;
    }

    public void setEndD(Boolean endD) {
        this.endD = endD;
    }

    public Boolean getImg() {
        return img;
    }

    public void setImg(Boolean img) {
        this.img = img;
    }

    public Boolean getH_img() {
        return h_img;
    }

    public void setH_img(Boolean h_img) {
        this.h_img = h_img;
    }

    public Boolean getLinks() {
        return links;
    }

    public void setLinks(Boolean links) {
        this.links = links;
    }

    /** To-one relationship, resolved on first access. */
    public LnsStructure getLnsStructure() {
        // Loads when nothing is resolved yet or idStructure has changed. Example: after resolving
        // for "s1", setIdStructure("s2") loads "s2" on the next call. A null idStructure keeps
        // this test true, so each call goes to the DAO.
        if (lnsStructure__resolvedKey == null || !lnsStructure__resolvedKey.equals(idStructure)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            lnsStructure = daoSession.getLnsStructureDao().load(idStructure);
            // The key is recorded after the load, so a load that throws leaves the relation
            // unresolved.
            lnsStructure__resolvedKey = idStructure;
        }
        return lnsStructure;
    }

    public void setLnsStructure(LnsStructure lnsStructure) {
        this.lnsStructure = lnsStructure;
        // The foreign key follows the object, and setting the resolved key stops the getter from
        // reloading, even for a structure that was never saved.
        idStructure = lnsStructure == null ? null : lnsStructure.getId();
        lnsStructure__resolvedKey = idStructure;
    }

    /**
    * Convenient call for {@link AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Throws ClassCastException unless the runtime type is LnsStructureParams.
        myDao.delete((LnsStructureParams) this);
    }

    /**
    * Convenient call for {@link AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update((LnsStructureParams) this);
    }

    /**
    * Convenient call for {@link AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh((LnsStructureParams) this);
    }

    /**
     * Merges the non-null fields of value into this object. value must not be null, and passing
     * this object itself does nothing. Example: a value with img true and links null sets img and
     * keeps links.
     */
    public void updateNotNull(LnsStructureParams value) {
        if (this == value) {
            return;
        }
        if (value.id != null) {
            id = value.id;
        }
        if (value.idStructure != null) {
            idStructure = value.idStructure;
        }
        if (value.startD != null) {
            startD = value.startD;
        }
        if (value.endD != null) {
            endD = value.endD;
        }
        if (value.img != null) {
            img = value.img;
        }
        if (value.h_img != null) {
            h_img = value.h_img;
        }
        if (value.links != null) {
            links = value.links;
        }
        // Calls the relation getter on value, which may load through value's session and throws
        // DaoException if value is detached and unresolved. A structure that is found also sets
        // idStructure to its own id.
        if (value.getLnsStructure() != null) {
            setLnsStructure(value.getLnsStructure());
        }
    }

    public void onBeforeSave() {
    }
}
