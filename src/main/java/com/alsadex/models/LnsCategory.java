/*
 * Represents a row of the LNS_CATEGORY table as a greenDAO active entity that Jackson fills from
 * JSON and Android passes between components as a Parcelable. Three key strings, idModule,
 * idCategoryParent and defaultSortId, back to-one relations to LnsModule, the parent LnsCategory
 * and LnsSort. Each relation getter loads through the DaoSession given to __setDaoSession and
 * caches the result against the key it used. The parcel and the copy constructor carry only the
 * fourteen column values. A copy or an unparcelled category therefore has no session, and its
 * relation getters throw DaoException on first use until it is attached.
 */
package com.alsadex.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alsadex.dao.DaoSession;
import com.alsadex.dao.LnsCategoryDao;
import com.alsadex.dao.LnsModuleDao;
import com.alsadex.dao.LnsSortDao;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "LNS_CATEGORY".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LnsCategory implements Parcelable {

    /**
     * The JSON _id fills id. setCategoryParent copies a parent's id into idCategoryParent, so a
     * child's parent link holds this value.
     */
    @JsonProperty("_id")
    protected String id;
    protected String idModule;
    @JsonProperty("idCategoryParent")
    protected String idCategoryParent;
    @JsonProperty("name")
    protected String name;
    @JsonProperty("type")
    protected String type;
    @JsonProperty("display")
    protected String display;
    @JsonProperty("color")
    protected Integer color;
    /**
     * Like idModule, count is mapped through its setter. Its boxed type, like that of color and
     * prio, leaves it null when absent.
     */
    protected Integer count;
    @JsonProperty("prio")
    protected Long prio;
    @JsonProperty("icon")
    protected String icon;
    @JsonProperty("bgImg")
    protected String bgImg;
    @JsonProperty("target")
    protected String target;
    @JsonProperty("idFieldDescription")
    protected String idFieldDescription;
    @JsonProperty("defaultSortId")
    protected String defaultSortId;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient LnsCategoryDao myDao;

    /**
     * Holds the cached module and the key it was loaded for. Changing idModule through setIdModule
     * leaves both untouched but makes the next getLnsModule reload, because the keys no longer
     * match.
     */
    @JsonIgnore
    protected LnsModule lnsModule;
    @JsonIgnore
    protected String lnsModule__resolvedKey;

    /**
     * Holds the parent category's cache and its key, kept in step the same way as the module's.
     */
    @JsonIgnore
    protected LnsCategory categoryParent;
    @JsonIgnore
    protected String categoryParent__resolvedKey;

    /**
     * Holds the default sort's cache and its key, checked against defaultSortId.
     */
    @JsonIgnore
    protected LnsSort defaultSort;
    @JsonIgnore
    protected String defaultSort__resolvedKey;

    public LnsCategory() {
    }

    public LnsCategory(String id) {
        this.id = id;
    }

    public LnsCategory(String id, String idModule, String idCategoryParent, String name, String type, String display, Integer color, Integer count, Long prio, String icon, String bgImg, String target, String idFieldDescription, String defaultSortId) {
        this.id = id;
        this.idModule = idModule;
        this.idCategoryParent = idCategoryParent;
        this.name = name;
        this.type = type;
        this.display = display;
        this.color = color;
        this.count = count;
        this.prio = prio;
        this.icon = icon;
        this.bgImg = bgImg;
        this.target = target;
        this.idFieldDescription = idFieldDescription;
        this.defaultSortId = defaultSortId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLnsCategoryDao() : null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdModule() {
        return idModule;
    }

    public void setIdModule(String idModule) {
        this.idModule = idModule;
    }

    public String getIdCategoryParent() {
        return idCategoryParent;
    }

    public void setIdCategoryParent(String idCategoryParent) {
        this.idCategoryParent = idCategoryParent;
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

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getPrio() {
        return prio;
    }

    public void setPrio(Long prio) {
        this.prio = prio;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getIdFieldDescription() {
        return idFieldDescription;
    }

    public void setIdFieldDescription(String idFieldDescription) {
        this.idFieldDescription = idFieldDescription;
    }

    public String getDefaultSortId() {
        return defaultSortId;
    }

    public void setDefaultSortId(String defaultSortId) {
        this.defaultSortId = defaultSortId;
    }

    /** To-one relationship, resolved on first access. */
    public LnsModule getLnsModule() {
        // The key is read once, so the load and the recorded key agree even if idModule is changed
        // while the load runs.
        String __key = this.idModule;
        // Loads when nothing is cached or the key changed. A null idModule always leaves the
        // recorded key null, so every call with it goes to the DAO and calls load with null.
        if (lnsModule__resolvedKey == null || !lnsModule__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LnsModuleDao targetDao = daoSession.getLnsModuleDao();
            // The load runs outside the lock and only the two assignments are synchronized, so two
            // threads may both load, and the later assignment is the one kept.
            LnsModule lnsModuleNew = targetDao.load(__key);
            synchronized (this) {
                lnsModule = lnsModuleNew;
            	lnsModule__resolvedKey = __key;
            }
        }
        return lnsModule;
    }

    /**
     * Sets the object and its key together. For a module with a non-null id, the next getLnsModule
     * returns this object with no load. For null, idModule and the recorded key both become null
     * and the next get goes to the DAO.
     */
    public void setLnsModule(LnsModule lnsModule) {
        synchronized (this) {
            this.lnsModule = lnsModule;
            // The key comes from the module's own id, so a module whose id is null also leaves the
            // cache marked empty.
            idModule = lnsModule == null ? null : lnsModule.getId();
            lnsModule__resolvedKey = idModule;
        }
    }

    /** To-one relationship, resolved on first access. */
    public LnsCategory getCategoryParent() {
        // Uses the same lazy pattern as getLnsModule, keyed on idCategoryParent and loaded with
        // this class's own DAO. A category whose parent is null reaches load with null on every
        // call.
        String __key = this.idCategoryParent;
        if (categoryParent__resolvedKey == null || !categoryParent__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LnsCategoryDao targetDao = daoSession.getLnsCategoryDao();
            LnsCategory categoryParentNew = targetDao.load(__key);
            synchronized (this) {
                categoryParent = categoryParentNew;
            	categoryParent__resolvedKey = __key;
            }
        }
        return categoryParent;
    }

    /**
     * Links the parent and its key at once, so getCategoryParent returns it without a load
     * whenever its id is non-null.
     */
    public void setCategoryParent(LnsCategory categoryParent) {
        synchronized (this) {
            this.categoryParent = categoryParent;
            idCategoryParent = categoryParent == null ? null : categoryParent.getId();
            categoryParent__resolvedKey = idCategoryParent;
        }
    }

    /** To-one relationship, resolved on first access. */
    public LnsSort getDefaultSort() {
        // Uses the same pattern again, keyed on defaultSortId and loaded from LnsSortDao.
        String __key = this.defaultSortId;
        if (defaultSort__resolvedKey == null || !defaultSort__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LnsSortDao targetDao = daoSession.getLnsSortDao();
            LnsSort defaultSortNew = targetDao.load(__key);
            synchronized (this) {
                defaultSort = defaultSortNew;
            	defaultSort__resolvedKey = __key;
            }
        }
        return defaultSort;
    }

    /**
     * Setting null clears defaultSortId as well, so no stale sort key remains.
     */
    public void setDefaultSort(LnsSort defaultSort) {
        synchronized (this) {
            this.defaultSort = defaultSort;
            defaultSortId = defaultSort == null ? null : defaultSort.getId();
            defaultSort__resolvedKey = defaultSortId;
        }
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Throws when no session is attached, such as on a copy or an unparcelled category.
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

    // KEEP METHODS - put your custom methods here
    /** A detached copy of other's columns (its relations load again on access once attached). */
    public LnsCategory(LnsCategory other) {
        // The copy shares the other's String, Integer and Long values, which are immutable, so
        // setting a column on one object never changes the other.
        this(other.id, other.idModule, other.idCategoryParent, other.name, other.type, other.display, other.color, other.count,
                other.prio, other.icon, other.bgImg, other.target, other.idFieldDescription, other.defaultSortId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null columns come back as null. The order
        // here must match the order CREATOR reads them in.
        dest.writeValue(id);
        dest.writeValue(idModule);
        dest.writeValue(idCategoryParent);
        dest.writeValue(name);
        dest.writeValue(type);
        dest.writeValue(display);
        dest.writeValue(color);
        dest.writeValue(count);
        dest.writeValue(prio);
        dest.writeValue(icon);
        dest.writeValue(bgImg);
        dest.writeValue(target);
        dest.writeValue(idFieldDescription);
        dest.writeValue(defaultSortId);
    }

    /**
     * Android looks for a public static field named CREATOR to rebuild parcelled objects of this
     * class.
     */
    public static final Parcelable.Creator<LnsCategory> CREATOR = new Parcelable.Creator<LnsCategory>() {
        @Override
        public LnsCategory createFromParcel(Parcel in) {
            // Reads the values back in the order writeToParcel wrote them and casts each to its
            // column type. If color were written before name, for example, the String cast would
            // meet an Integer and throw ClassCastException.
            ClassLoader loader = LnsCategory.class.getClassLoader();
            return new LnsCategory((String) in.readValue(loader), (String) in.readValue(loader), (String) in.readValue(loader),
                    (String) in.readValue(loader), (String) in.readValue(loader), (String) in.readValue(loader),
                    (Integer) in.readValue(loader), (Integer) in.readValue(loader), (Long) in.readValue(loader),
                    (String) in.readValue(loader), (String) in.readValue(loader), (String) in.readValue(loader),
                    (String) in.readValue(loader), (String) in.readValue(loader));
        }

        @Override
        public LnsCategory[] newArray(int size) {
            // Returns an array of the requested size whose slots all start as null.
            return new LnsCategory[size];
        }
    };
    // KEEP METHODS END

}
