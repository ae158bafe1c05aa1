/*
 * Holds one module's settings row: Boolean, String and Integer wrappers filled from like-named
 * JSON properties and persisted through greenDAO. It links back to its module through idModule.
 * getLnsModule resolves that link lazily with the same cached-object and resolved-key pair that
 * LnsModule uses for its own relations. The two sides are keyed separately: LnsModule.idSettings
 * points at this id, and idModule points at the module's id. Setting the relation on one side
 * rewrites only that side's key. delete, update, refresh and a module load all need a session
 * attached through __setDaoSession.
 */
package com.alsadex.models;

import com.alsadex.dao.DaoSession;
import com.alsadex.dao.LnsModuleDao;
import com.alsadex.dao.LnsSettingsDao;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "LNS_SETTINGS".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LnsSettings {

    /**
     * Long key matched against LnsModule.idSettings when a module loads its settings.
     */
    protected Long id;
    /**
     * String key of the owning module, loaded by getLnsModule and rewritten by setLnsModule.
     */
    protected String idModule;
    /**
     * Every flag is a Boolean wrapper that stays null when unset. Unboxing one directly in a
     * condition throws NullPointerException, which is why LnsModule.areHighlightsFirst passes the
     * flag through BooleanUtils.isTrue.
     */
    @JsonProperty("socialBarActivated")
    protected Boolean socialBarActivated;
    @JsonProperty("socialBarParams")
    protected String socialBarParams;
    @JsonProperty("displayCategoriesCounter")
    protected Boolean displayCategoriesCounter;
    /**
     * Read by LnsModule.areHighlightsFirst, which yields false when no settings row exists for the
     * module.
     */
    @JsonProperty("highlightOnTop")
    protected Boolean highlightOnTop;
    @JsonProperty("defaultCat")
    protected String defaultCat;
    @JsonProperty("filterOperator")
    protected String filterOperator;
    @JsonProperty("filterName")
    protected String filterName;
    /**
     * Integer wrappers, so an unset value is null rather than zero.
     */
    @JsonProperty("aloneVersion")
    protected Integer aloneVersion;
    @JsonProperty("version")
    protected Integer version;
    /**
     * Kept as a single String; nothing in this class parses it.
     */
    @JsonProperty("filters")
    protected String filters;
    @JsonProperty("lightStatus")
    protected Boolean lightStatus;
    @JsonProperty("textWithMore")
    protected Boolean textWithMore;
    @JsonProperty("hasColorPlan")
    protected Boolean hasColorPlan;
    @JsonProperty("colorPlanLabel")
    protected String colorPlanLabel;
    @JsonProperty("enableSegmentation")
    protected Boolean enableSegmentation;
    @JsonProperty("displayGroupsOnTopOfListLns")
    protected Boolean displayGroupsOnTopOfListLns;
    @JsonProperty("catBgPlaceholder")
    protected String catBgPlaceholder;
    @JsonProperty("headerPlaceholder")
    protected String headerPlaceholder;
    @JsonProperty("iconPlaceholder")
    protected String iconPlaceholder;
    @JsonProperty("showFiltersAtFirstLaunch")
    protected Boolean showFiltersAtFirstLaunch;
    @JsonProperty("headerList")
    protected Boolean headerList;
    @JsonProperty("headerListShowAll")
    protected Boolean headerListShowAll;
    @JsonProperty("headerListRandom")
    protected Boolean headerListRandom;
    @JsonProperty("headerListTitle")
    protected String headerListTitle;
    @JsonProperty("footerList")
    protected Boolean footerList;
    @JsonProperty("footerListShowAll")
    protected Boolean footerListShowAll;
    @JsonProperty("footerListRandom")
    protected Boolean footerListRandom;
    @JsonProperty("footerListTitle")
    protected String footerListTitle;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    protected transient LnsSettingsDao myDao;

    /**
     * Cached module and the idModule value it was loaded for. A null resolved key means
     * unresolved, so while idModule is null every getLnsModule call repeats the lookup.
     */
    @JsonIgnore
    protected LnsModule lnsModule;
    @JsonIgnore
    protected String lnsModule__resolvedKey;

    /**
     * Leaves every field null; the module relation needs __setDaoSession before it can load.
     */
    public LnsSettings() {
    }

    public LnsSettings(Long id) {
        this.id = id;
    }

    /**
     * Assigns every persisted column in declared order. No session is attached, and the module
     * cache starts empty.
     */
    public LnsSettings(Long id, String idModule, Boolean socialBarActivated, String socialBarParams, Boolean displayCategoriesCounter, Boolean highlightOnTop, String defaultCat, String filterOperator, String filterName, Integer aloneVersion, Integer version, String filters, Boolean lightStatus, Boolean textWithMore, Boolean hasColorPlan, String colorPlanLabel, Boolean enableSegmentation, Boolean displayGroupsOnTopOfListLns, String catBgPlaceholder, String headerPlaceholder, String iconPlaceholder, Boolean showFiltersAtFirstLaunch, Boolean headerList, Boolean headerListShowAll, Boolean headerListRandom, String headerListTitle, Boolean footerList, Boolean footerListShowAll, Boolean footerListRandom, String footerListTitle) {
        this.id = id;
        this.idModule = idModule;
        this.socialBarActivated = socialBarActivated;
        this.socialBarParams = socialBarParams;
        this.displayCategoriesCounter = displayCategoriesCounter;
        this.highlightOnTop = highlightOnTop;
        this.defaultCat = defaultCat;
        this.filterOperator = filterOperator;
        this.filterName = filterName;
        this.aloneVersion = aloneVersion;
        this.version = version;
        this.filters = filters;
        this.lightStatus = lightStatus;
        this.textWithMore = textWithMore;
        this.hasColorPlan = hasColorPlan;
        this.colorPlanLabel = colorPlanLabel;
        this.enableSegmentation = enableSegmentation;
        this.displayGroupsOnTopOfListLns = displayGroupsOnTopOfListLns;
        this.catBgPlaceholder = catBgPlaceholder;
        this.headerPlaceholder = headerPlaceholder;
        this.iconPlaceholder = iconPlaceholder;
        this.showFiltersAtFirstLaunch = showFiltersAtFirstLaunch;
        this.headerList = headerList;
        this.headerListShowAll = headerListShowAll;
        this.headerListRandom = headerListRandom;
        this.headerListTitle = headerListTitle;
        this.footerList = footerList;
        this.footerListShowAll = footerListShowAll;
        this.footerListRandom = footerListRandom;
        this.footerListTitle = footerListTitle;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh throw afterwards.
        myDao = daoSession != null ? daoSession.getLnsSettingsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdModule() {
        return idModule;
    }

    public void setIdModule(String idModule) {
        this.idModule = idModule;
    }

    public Boolean getSocialBarActivated() {
        return socialBarActivated;
    }

    public void setSocialBarActivated(Boolean socialBarActivated) {
        this.socialBarActivated = socialBarActivated;
    }

    public String getSocialBarParams() {
        return socialBarParams;
    }

    public void setSocialBarParams(String socialBarParams) {
        this.socialBarParams = socialBarParams;
    }

    public Boolean getDisplayCategoriesCounter() {
        return displayCategoriesCounter;
    }

    public void setDisplayCategoriesCounter(Boolean displayCategoriesCounter) {
        this.displayCategoriesCounter = displayCategoriesCounter;
    }

    /**
     * May return null, and unboxing a null Boolean throws NullPointerException.
     */
    public Boolean getHighlightOnTop() {
        return highlightOnTop;
    }

    public void setHighlightOnTop(Boolean highlightOnTop) {
        this.highlightOnTop = highlightOnTop;
    }

    public String getDefaultCat() {
        return defaultCat;
    }

    public void setDefaultCat(String defaultCat) {
        this.defaultCat = defaultCat;
    }

    public String getFilterOperator() {
        return filterOperator;
    }

    public void setFilterOperator(String filterOperator) {
        this.filterOperator = filterOperator;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public Integer getAloneVersion() {
        return aloneVersion;
    }

    public void setAloneVersion(Integer aloneVersion) {
        this.aloneVersion = aloneVersion;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public Boolean getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(Boolean lightStatus) {
        this.lightStatus = lightStatus;
    }

    public Boolean getTextWithMore() {
        return textWithMore;
    }

    public void setTextWithMore(Boolean textWithMore) {
        this.textWithMore = textWithMore;
    }

    public Boolean getHasColorPlan() {
        return hasColorPlan;
    }

    public void setHasColorPlan(Boolean hasColorPlan) {
        this.hasColorPlan = hasColorPlan;
    }

    public String getColorPlanLabel() {
        return colorPlanLabel;
    }

    public void setColorPlanLabel(String colorPlanLabel) {
        this.colorPlanLabel = colorPlanLabel;
    }

    public Boolean getEnableSegmentation() {
        return enableSegmentation;
    }

    public void setEnableSegmentation(Boolean enableSegmentation) {
        this.enableSegmentation = enableSegmentation;
    }

    public Boolean getDisplayGroupsOnTopOfListLns() {
        return displayGroupsOnTopOfListLns;
    }

    public void setDisplayGroupsOnTopOfListLns(Boolean displayGroupsOnTopOfListLns) {
        this.displayGroupsOnTopOfListLns = displayGroupsOnTopOfListLns;
    }

    public String getCatBgPlaceholder() {
        return catBgPlaceholder;
    }

    public void setCatBgPlaceholder(String catBgPlaceholder) {
        this.catBgPlaceholder = catBgPlaceholder;
    }

    public String getHeaderPlaceholder() {
        return headerPlaceholder;
    }

    public void setHeaderPlaceholder(String headerPlaceholder) {
        this.headerPlaceholder = headerPlaceholder;
    }

    public String getIconPlaceholder() {
        return iconPlaceholder;
    }

    public void setIconPlaceholder(String iconPlaceholder) {
        this.iconPlaceholder = iconPlaceholder;
    }

    public Boolean getShowFiltersAtFirstLaunch() {
        return showFiltersAtFirstLaunch;
    }

    public void setShowFiltersAtFirstLaunch(Boolean showFiltersAtFirstLaunch) {
        this.showFiltersAtFirstLaunch = showFiltersAtFirstLaunch;
    }

    public Boolean getHeaderList() {
        return headerList;
    }

    public void setHeaderList(Boolean headerList) {
        this.headerList = headerList;
    }

    public Boolean getHeaderListShowAll() {
        return headerListShowAll;
    }

    public void setHeaderListShowAll(Boolean headerListShowAll) {
        this.headerListShowAll = headerListShowAll;
    }

    public Boolean getHeaderListRandom() {
        return headerListRandom;
    }

    public void setHeaderListRandom(Boolean headerListRandom) {
        this.headerListRandom = headerListRandom;
    }

    public String getHeaderListTitle() {
        return headerListTitle;
    }

    public void setHeaderListTitle(String headerListTitle) {
        this.headerListTitle = headerListTitle;
    }

    public Boolean getFooterList() {
        return footerList;
    }

    public void setFooterList(Boolean footerList) {
        this.footerList = footerList;
    }

    public Boolean getFooterListShowAll() {
        return footerListShowAll;
    }

    public void setFooterListShowAll(Boolean footerListShowAll) {
        this.footerListShowAll = footerListShowAll;
    }

    public Boolean getFooterListRandom() {
        return footerListRandom;
    }

    public void setFooterListRandom(Boolean footerListRandom) {
        this.footerListRandom = footerListRandom;
    }

    public String getFooterListTitle() {
        return footerListTitle;
    }

    public void setFooterListTitle(String footerListTitle) {
        this.footerListTitle = footerListTitle;
    }

    /** To-one relationship, resolved on first access. */
    public LnsModule getLnsModule() {
        // The key is read once so the load and the recorded resolved key use the same value.
        String __key = this.idModule;
        // Loads when unresolved or when idModule has changed since. Example: resolved for "a",
        // then setIdModule("b"), and the next call loads "b". While "b" stays set, later calls
        // return the cache.
        if (lnsModule__resolvedKey == null || !lnsModule__resolvedKey.equals(__key)) {
            // Reached only when a load is needed, so a cached module stays readable after
            // detaching.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LnsModuleDao targetDao = daoSession.getLnsModuleDao();
            // Runs outside the lock and returns null when no module has this key; that null is
            // then cached against the key.
            LnsModule lnsModuleNew = targetDao.load(__key);
            // Both fields are written under the entity's lock, the same lock setLnsModule takes.
            synchronized (this) {
                lnsModule = lnsModuleNew;
            	lnsModule__resolvedKey = __key;
            }
        }
        return lnsModule;
    }

    public void setLnsModule(LnsModule lnsModule) {
        synchronized (this) {
            // Keeps idModule in step and marks it resolved, so no load follows.
            // LnsModule.idSettings is not touched, and nothing is stored until update().
            this.lnsModule = lnsModule;
            idModule = lnsModule == null ? null : lnsModule.getId();
            lnsModule__resolvedKey = idModule;
        }
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is non-null only after __setDaoSession received a session.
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
        // Writes the in-memory fields, including an idModule changed by setLnsModule.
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

}
