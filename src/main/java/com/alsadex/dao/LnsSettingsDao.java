/*
 * Maps LnsSettings objects to rows of the LNS_SETTINGS table for greenDAO, and can also load each
 * row together with its related LnsModule row. createTable and dropTable manage the schema.
 * bindValues turns an entity into the 30 insert or update parameters, and the two readEntity
 * methods turn a cursor row back into an entity. Both rely on the column order fixed in Properties
 * and in the CREATE statement. The deep-load methods build one LEFT JOIN query with LNS_MODULE,
 * cache it, and split each joined row at the end of this table's columns. Deep loading and
 * attachEntity use the DaoSession, so this DAO must be built with the two-argument constructor.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.alsadex.models.LnsSettings;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "LNS_SETTINGS".
*/
public class LnsSettingsDao extends AbstractDao<LnsSettings, Long> {

    /**
     * Plain SELECT of every LNS_SETTINGS column under the alias T, in the same order as
     * Properties, so a cursor over it can be read by readEntity with offset 0.
     */
    public static final String PROJECTION_DEFAULT = "SELECT T._id , T.ID_MODULE , T.SOCIAL_BAR_ACTIVATED , T.SOCIAL_BAR_PARAMS , T.DISPLAY_CATEGORIES_COUNTER , T.HIGHLIGHT_ON_TOP , T.DEFAULT_CAT , T.FILTER_OPERATOR , T.FILTER_NAME , T.ALONE_VERSION , T.VERSION , T.FILTERS , T.LIGHT_STATUS , T.TEXT_WITH_MORE , T.HAS_COLOR_PLAN , T.COLOR_PLAN_LABEL , T.ENABLE_SEGMENTATION , T.DISPLAY_GROUPS_ON_TOP_OF_LIST_LNS , T.CAT_BG_PLACEHOLDER , T.HEADER_PLACEHOLDER , T.ICON_PLACEHOLDER , T.SHOW_FILTERS_AT_FIRST_LAUNCH , T.HEADER_LIST , T.HEADER_LIST_SHOW_ALL , T.HEADER_LIST_RANDOM , T.HEADER_LIST_TITLE , T.FOOTER_LIST , T.FOOTER_LIST_SHOW_ALL , T.FOOTER_LIST_RANDOM , T.FOOTER_LIST_TITLE   FROM LNS_SETTINGS T ";
    /**
     * Same column list as PROJECTION_DEFAULT, but with DISTINCT(T._id) in front. SQLite applies
     * DISTINCT to the whole selected row, not only to the id.
     */
    public static final String PROJECTION_DISTINCT = "SELECT DISTINCT(T._id), T.ID_MODULE, T.SOCIAL_BAR_ACTIVATED, T.SOCIAL_BAR_PARAMS, T.DISPLAY_CATEGORIES_COUNTER, T.HIGHLIGHT_ON_TOP, T.DEFAULT_CAT, T.FILTER_OPERATOR, T.FILTER_NAME, T.ALONE_VERSION, T.VERSION, T.FILTERS, T.LIGHT_STATUS, T.TEXT_WITH_MORE, T.HAS_COLOR_PLAN, T.COLOR_PLAN_LABEL, T.ENABLE_SEGMENTATION, T.DISPLAY_GROUPS_ON_TOP_OF_LIST_LNS, T.CAT_BG_PLACEHOLDER, T.HEADER_PLACEHOLDER, T.ICON_PLACEHOLDER, T.SHOW_FILTERS_AT_FIRST_LAUNCH, T.HEADER_LIST, T.HEADER_LIST_SHOW_ALL, T.HEADER_LIST_RANDOM, T.HEADER_LIST_TITLE, T.FOOTER_LIST, T.FOOTER_LIST_SHOW_ALL, T.FOOTER_LIST_RANDOM, T.FOOTER_LIST_TITLE  FROM LNS_SETTINGS T ";
    /**
     * Like PROJECTION_DISTINCT, but aliases the first expression back to _id. Without the alias,
     * the result column would be named after the expression text "DISTINCT(T._id)".
     */
    public static final String PROJECTION_DISTINCT_CURSOR = "SELECT DISTINCT(T._id) as _id, T.ID_MODULE, T.SOCIAL_BAR_ACTIVATED, T.SOCIAL_BAR_PARAMS, T.DISPLAY_CATEGORIES_COUNTER, T.HIGHLIGHT_ON_TOP, T.DEFAULT_CAT, T.FILTER_OPERATOR, T.FILTER_NAME, T.ALONE_VERSION, T.VERSION, T.FILTERS, T.LIGHT_STATUS, T.TEXT_WITH_MORE, T.HAS_COLOR_PLAN, T.COLOR_PLAN_LABEL, T.ENABLE_SEGMENTATION, T.DISPLAY_GROUPS_ON_TOP_OF_LIST_LNS, T.CAT_BG_PLACEHOLDER, T.HEADER_PLACEHOLDER, T.ICON_PLACEHOLDER, T.SHOW_FILTERS_AT_FIRST_LAUNCH, T.HEADER_LIST, T.HEADER_LIST_SHOW_ALL, T.HEADER_LIST_RANDOM, T.HEADER_LIST_TITLE, T.FOOTER_LIST, T.FOOTER_LIST_SHOW_ALL, T.FOOTER_LIST_RANDOM, T.FOOTER_LIST_TITLE  FROM LNS_SETTINGS T ";
    /**
     * Table name shared with createTable, dropTable and the deep-join SQL, all of which also spell
     * it out literally, so a rename has to touch every one of them.
     */
    public static final String TABLENAME = "LNS_SETTINGS";

    /**
     * Jackson skips this field, so serialising the DAO does not walk into the session. The field
     * stays null when the one-argument constructor is used.
     */
    @JsonIgnore
    private DaoSession daoSession;

    /**
     * Properties of entity LnsSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the column's position, its Java type, the entity field name, whether
         * it is the primary key, and the column name. The ordinal must equal the column's place in
         * createTable and its cursor offset in readEntity, and it must be one less than its bind
         * index in bindValues. For example, IdModule is ordinal 1, read at offset + 1 and bound at
         * index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdModule = new Property(1, String.class, "idModule", false, "ID_MODULE");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0 and read back as true for any
         * non-zero value.
         */
        public final static Property SocialBarActivated = new Property(2, Boolean.class, "socialBarActivated", false, "SOCIAL_BAR_ACTIVATED");
        public final static Property SocialBarParams = new Property(3, String.class, "socialBarParams", false, "SOCIAL_BAR_PARAMS");
        public final static Property DisplayCategoriesCounter = new Property(4, Boolean.class, "displayCategoriesCounter", false, "DISPLAY_CATEGORIES_COUNTER");
        public final static Property HighlightOnTop = new Property(5, Boolean.class, "highlightOnTop", false, "HIGHLIGHT_ON_TOP");
        public final static Property DefaultCat = new Property(6, String.class, "defaultCat", false, "DEFAULT_CAT");
        public final static Property FilterOperator = new Property(7, String.class, "filterOperator", false, "FILTER_OPERATOR");
        public final static Property FilterName = new Property(8, String.class, "filterName", false, "FILTER_NAME");
        /**
         * The two version columns are Integer in Java and are read with getInt. A stored value
         * outside the int range would not survive the round trip.
         */
        public final static Property AloneVersion = new Property(9, Integer.class, "aloneVersion", false, "ALONE_VERSION");
        public final static Property Version = new Property(10, Integer.class, "version", false, "VERSION");
        public final static Property Filters = new Property(11, String.class, "filters", false, "FILTERS");
        public final static Property LightStatus = new Property(12, Boolean.class, "lightStatus", false, "LIGHT_STATUS");
        public final static Property TextWithMore = new Property(13, Boolean.class, "textWithMore", false, "TEXT_WITH_MORE");
        public final static Property HasColorPlan = new Property(14, Boolean.class, "hasColorPlan", false, "HAS_COLOR_PLAN");
        public final static Property ColorPlanLabel = new Property(15, String.class, "colorPlanLabel", false, "COLOR_PLAN_LABEL");
        public final static Property EnableSegmentation = new Property(16, Boolean.class, "enableSegmentation", false, "ENABLE_SEGMENTATION");
        public final static Property DisplayGroupsOnTopOfListLns = new Property(17, Boolean.class, "displayGroupsOnTopOfListLns", false, "DISPLAY_GROUPS_ON_TOP_OF_LIST_LNS");
        public final static Property CatBgPlaceholder = new Property(18, String.class, "catBgPlaceholder", false, "CAT_BG_PLACEHOLDER");
        public final static Property HeaderPlaceholder = new Property(19, String.class, "headerPlaceholder", false, "HEADER_PLACEHOLDER");
        public final static Property IconPlaceholder = new Property(20, String.class, "iconPlaceholder", false, "ICON_PLACEHOLDER");
        public final static Property ShowFiltersAtFirstLaunch = new Property(21, Boolean.class, "showFiltersAtFirstLaunch", false, "SHOW_FILTERS_AT_FIRST_LAUNCH");
        public final static Property HeaderList = new Property(22, Boolean.class, "headerList", false, "HEADER_LIST");
        public final static Property HeaderListShowAll = new Property(23, Boolean.class, "headerListShowAll", false, "HEADER_LIST_SHOW_ALL");
        public final static Property HeaderListRandom = new Property(24, Boolean.class, "headerListRandom", false, "HEADER_LIST_RANDOM");
        public final static Property HeaderListTitle = new Property(25, String.class, "headerListTitle", false, "HEADER_LIST_TITLE");
        public final static Property FooterList = new Property(26, Boolean.class, "footerList", false, "FOOTER_LIST");
        public final static Property FooterListShowAll = new Property(27, Boolean.class, "footerListShowAll", false, "FOOTER_LIST_SHOW_ALL");
        public final static Property FooterListRandom = new Property(28, Boolean.class, "footerListRandom", false, "FOOTER_LIST_RANDOM");
        public final static Property FooterListTitle = new Property(29, String.class, "footerListTitle", false, "FOOTER_LIST_TITLE");
    };

    /**
     * Deep-join SELECT text, built on first use by getSelectDeep and reused afterwards. It is null
     * until then.
     */
    private String selectDeep;

    /**
     * With this constructor daoSession is never set. attachEntity then passes null, and
     * getSelectDeep and loadCurrentDeep fail when they call the session's LnsModule DAO.
     */
    public LnsSettingsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own copy of the session because the deep-load methods and attachEntity need it to
     * reach the LnsModule DAO.
     */
    public LnsSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes into both the table and the index statements. With ifNotExists
        // true, running this against an existing schema leaves both untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid. An insert with no
        // id gets one assigned, and updateKeyAfterInsert copies it back.
        db.execSQL("CREATE TABLE " + constraint + "'LNS_SETTINGS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ID_MODULE' TEXT," + // 1: idModule
                "'SOCIAL_BAR_ACTIVATED' INTEGER," + // 2: socialBarActivated
                "'SOCIAL_BAR_PARAMS' TEXT," + // 3: socialBarParams
                "'DISPLAY_CATEGORIES_COUNTER' INTEGER," + // 4: displayCategoriesCounter
                "'HIGHLIGHT_ON_TOP' INTEGER," + // 5: highlightOnTop
                "'DEFAULT_CAT' TEXT," + // 6: defaultCat
                "'FILTER_OPERATOR' TEXT," + // 7: filterOperator
                "'FILTER_NAME' TEXT," + // 8: filterName
                "'ALONE_VERSION' INTEGER," + // 9: aloneVersion
                "'VERSION' INTEGER," + // 10: version
                "'FILTERS' TEXT," + // 11: filters
                "'LIGHT_STATUS' INTEGER," + // 12: lightStatus
                "'TEXT_WITH_MORE' INTEGER," + // 13: textWithMore
                "'HAS_COLOR_PLAN' INTEGER," + // 14: hasColorPlan
                "'COLOR_PLAN_LABEL' TEXT," + // 15: colorPlanLabel
                "'ENABLE_SEGMENTATION' INTEGER," + // 16: enableSegmentation
                "'DISPLAY_GROUPS_ON_TOP_OF_LIST_LNS' INTEGER," + // 17: displayGroupsOnTopOfListLns
                "'CAT_BG_PLACEHOLDER' TEXT," + // 18: catBgPlaceholder
                "'HEADER_PLACEHOLDER' TEXT," + // 19: headerPlaceholder
                "'ICON_PLACEHOLDER' TEXT," + // 20: iconPlaceholder
                "'SHOW_FILTERS_AT_FIRST_LAUNCH' INTEGER," + // 21: showFiltersAtFirstLaunch
                "'HEADER_LIST' INTEGER," + // 22: headerList
                "'HEADER_LIST_SHOW_ALL' INTEGER," + // 23: headerListShowAll
                "'HEADER_LIST_RANDOM' INTEGER," + // 24: headerListRandom
                "'HEADER_LIST_TITLE' TEXT," + // 25: headerListTitle
                "'FOOTER_LIST' INTEGER," + // 26: footerList
                "'FOOTER_LIST_SHOW_ALL' INTEGER," + // 27: footerListShowAll
                "'FOOTER_LIST_RANDOM' INTEGER," + // 28: footerListRandom
                "'FOOTER_LIST_TITLE' TEXT);"); // 29: footerListTitle
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_LNS_SETTINGS_ID_MODULE ON LNS_SETTINGS" +
                " (ID_MODULE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping the table also removes IDX_LNS_SETTINGS_ID_MODULE in SQLite, so no separate
        // DROP INDEX is issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LNS_SETTINGS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LnsSettings entity) {
        // The statement is reused between entities, so old bindings are cleared first. Any column
        // skipped below because its value is null is then bound as NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
        // Runs before any getter is read, so whatever it changes on the entity is what gets
        // written.
        entity.onBeforeSave();
 
        // Statement indices start at 1 while cursor offsets start at 0, so each column is bound at
        // its Properties ordinal plus one. The id goes at 1 and footerListTitle at 30.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String idModule = entity.getIdModule();
        if (idModule != null) {
            stmt.bindString(2, idModule);
        }
 
        // Booleans are written as 1L for true and 0L for false. readEntity turns any non-zero
        // value back into true.
        Boolean socialBarActivated = entity.getSocialBarActivated();
        if (socialBarActivated != null) {
            stmt.bindLong(3, socialBarActivated ? 1l: 0l);
        }
 
        String socialBarParams = entity.getSocialBarParams();
        if (socialBarParams != null) {
            stmt.bindString(4, socialBarParams);
        }
 
        Boolean displayCategoriesCounter = entity.getDisplayCategoriesCounter();
        if (displayCategoriesCounter != null) {
            stmt.bindLong(5, displayCategoriesCounter ? 1l: 0l);
        }
 
        Boolean highlightOnTop = entity.getHighlightOnTop();
        if (highlightOnTop != null) {
            stmt.bindLong(6, highlightOnTop ? 1l: 0l);
        }
 
        String defaultCat = entity.getDefaultCat();
        if (defaultCat != null) {
            stmt.bindString(7, defaultCat);
        }
 
        String filterOperator = entity.getFilterOperator();
        if (filterOperator != null) {
            stmt.bindString(8, filterOperator);
        }
 
        String filterName = entity.getFilterName();
        if (filterName != null) {
            stmt.bindString(9, filterName);
        }
 
        // Integer values are widened to long for binding, so the stored value is unchanged.
        Integer aloneVersion = entity.getAloneVersion();
        if (aloneVersion != null) {
            stmt.bindLong(10, aloneVersion);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(11, version);
        }
 
        String filters = entity.getFilters();
        if (filters != null) {
            stmt.bindString(12, filters);
        }
 
        Boolean lightStatus = entity.getLightStatus();
        if (lightStatus != null) {
            stmt.bindLong(13, lightStatus ? 1l: 0l);
        }
 
        Boolean textWithMore = entity.getTextWithMore();
        if (textWithMore != null) {
            stmt.bindLong(14, textWithMore ? 1l: 0l);
        }
 
        Boolean hasColorPlan = entity.getHasColorPlan();
        if (hasColorPlan != null) {
            stmt.bindLong(15, hasColorPlan ? 1l: 0l);
        }
 
        String colorPlanLabel = entity.getColorPlanLabel();
        if (colorPlanLabel != null) {
            stmt.bindString(16, colorPlanLabel);
        }
 
        Boolean enableSegmentation = entity.getEnableSegmentation();
        if (enableSegmentation != null) {
            stmt.bindLong(17, enableSegmentation ? 1l: 0l);
        }
 
        Boolean displayGroupsOnTopOfListLns = entity.getDisplayGroupsOnTopOfListLns();
        if (displayGroupsOnTopOfListLns != null) {
            stmt.bindLong(18, displayGroupsOnTopOfListLns ? 1l: 0l);
        }
 
        String catBgPlaceholder = entity.getCatBgPlaceholder();
        if (catBgPlaceholder != null) {
            stmt.bindString(19, catBgPlaceholder);
        }
 
        String headerPlaceholder = entity.getHeaderPlaceholder();
        if (headerPlaceholder != null) {
            stmt.bindString(20, headerPlaceholder);
        }
 
        String iconPlaceholder = entity.getIconPlaceholder();
        if (iconPlaceholder != null) {
            stmt.bindString(21, iconPlaceholder);
        }
 
        Boolean showFiltersAtFirstLaunch = entity.getShowFiltersAtFirstLaunch();
        if (showFiltersAtFirstLaunch != null) {
            stmt.bindLong(22, showFiltersAtFirstLaunch ? 1l: 0l);
        }
 
        Boolean headerList = entity.getHeaderList();
        if (headerList != null) {
            stmt.bindLong(23, headerList ? 1l: 0l);
        }
 
        Boolean headerListShowAll = entity.getHeaderListShowAll();
        if (headerListShowAll != null) {
            stmt.bindLong(24, headerListShowAll ? 1l: 0l);
        }
 
        Boolean headerListRandom = entity.getHeaderListRandom();
        if (headerListRandom != null) {
            stmt.bindLong(25, headerListRandom ? 1l: 0l);
        }
 
        String headerListTitle = entity.getHeaderListTitle();
        if (headerListTitle != null) {
            stmt.bindString(26, headerListTitle);
        }
 
        Boolean footerList = entity.getFooterList();
        if (footerList != null) {
            stmt.bindLong(27, footerList ? 1l: 0l);
        }
 
        Boolean footerListShowAll = entity.getFooterListShowAll();
        if (footerListShowAll != null) {
            stmt.bindLong(28, footerListShowAll ? 1l: 0l);
        }
 
        Boolean footerListRandom = entity.getFooterListRandom();
        if (footerListRandom != null) {
            stmt.bindLong(29, footerListRandom ? 1l: 0l);
        }
 
        // Last parameter; the statement has 30 placeholders in all, matching the 30 columns.
        String footerListTitle = entity.getFooterListTitle();
        if (footerListTitle != null) {
            stmt.bindString(30, footerListTitle);
        }
    }

    @Override
    protected void attachEntity(LnsSettings entity) {
        // The base class registers the entity first; only then does the entity receive the
        // session.
        super.attachEntity(entity);
        // Hands the entity the session it may use for related objects. This is null if the
        // one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at the given offset. A NULL there gives a null
        // key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LnsSettings readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the column order exactly. Each column is null-checked
        // first, so a NULL cell becomes a null field rather than 0, false or an empty string.
        LnsSettings entity = new LnsSettings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idModule
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // socialBarActivated
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // socialBarParams
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // displayCategoriesCounter
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // highlightOnTop
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // defaultCat
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // filterOperator
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // filterName
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // aloneVersion
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // version
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // filters
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // lightStatus
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // textWithMore
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // hasColorPlan
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // colorPlanLabel
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // enableSegmentation
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // displayGroupsOnTopOfListLns
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // catBgPlaceholder
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // headerPlaceholder
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // iconPlaceholder
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // showFiltersAtFirstLaunch
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // headerList
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // headerListShowAll
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // headerListRandom
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // headerListTitle
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // footerList
            cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0, // footerListShowAll
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // footerListRandom
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // footerListTitle
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LnsSettings entity, int offset) {
        // Overwrites every field of an existing entity from the row, including resetting fields to
        // null where the row has NULL. Fields are not merged.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdModule(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSocialBarActivated(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setSocialBarParams(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplayCategoriesCounter(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setHighlightOnTop(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setDefaultCat(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFilterOperator(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFilterName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAloneVersion(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setVersion(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setFilters(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLightStatus(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setTextWithMore(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setHasColorPlan(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setColorPlanLabel(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEnableSegmentation(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setDisplayGroupsOnTopOfListLns(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setCatBgPlaceholder(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHeaderPlaceholder(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIconPlaceholder(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setShowFiltersAtFirstLaunch(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setHeaderList(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setHeaderListShowAll(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setHeaderListRandom(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setHeaderListTitle(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setFooterList(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setFooterListShowAll(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        entity.setFooterListRandom(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setFooterListTitle(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LnsSettings entity, long rowId) {
        // Puts the rowid SQLite assigned into the entity, so a later update or delete of that same
        // object finds the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LnsSettings entity) {
        // Returns null for a null entity instead of throwing, and also returns null for an entity
        // that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class write changed entities back and refresh existing objects in
        // place through the three-argument readEntity.
        return true;
    }
    
    // KEEP METHODS - put your custom methods here
    protected String getSelectDeep() {
        // Built once, because the column lists never change at runtime.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under the alias T, so they occupy cursor positions 0
            // to 29 and readEntity can use offset 0.
            SqlUtils.appendColumns(builder, "T", this.getAllColumns());
            builder.append(',');
            // The LnsModule columns follow the comma under the alias T0. This needs a non-null
            // daoSession.
            SqlUtils.appendColumns(builder, "T0", daoSession.getLnsModuleDao().getAllColumns());
            builder.append(" FROM LNS_SETTINGS T");
            // A LEFT JOIN keeps settings rows whose ID_MODULE is NULL or matches no LNS_MODULE.ID.
            // In that case every T0 column in the row is NULL.
            builder.append(" LEFT JOIN LNS_MODULE T0 ON T.'ID_MODULE'=T0.'ID'");
            // The trailing space lets loadDeep and queryDeep append their clause directly without
            // gluing it to the alias T.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected LnsSettings loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the settings part starting at column 0, going through the base class so the
        // identity scope is honoured when lock is true.
        LnsSettings entity = loadCurrent(cursor, 0, lock);
        // The related columns start right after this table's. With 30 columns, the LnsModule part
        // begins at cursor column 30.
        int offset = getAllColumns().length;
        // Reads the LnsModule columns from that offset with the LnsModule DAO and sets the result
        // on the entity.
        entity.setLnsModule(loadCurrentOther(daoSession.getLnsModuleDao(), cursor, offset));
        return entity;    
    }
    
    public LnsSettings loadDeep(Long key) {
        // Deep loading by a single key value only works for a table with exactly one primary-key
        // column, which here is _id.
        assertSinglePk();
        // A null key returns null at once without querying.
        if (key == null) {
            return null;
        }
    
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends a T._id = ? condition, which the key string below fills in.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a text argument. SQLite's type affinity on the INTEGER _id column
        // still matches it, so 42L becomes "42" and finds row 42.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result gives null. A second row, for example from duplicate matches in the
            // join, throws an IllegalStateException that reports the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new LnsSettings objects. */
    public List<LnsSettings> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front. An empty cursor skips the loop and returns
        // an empty list.
        int count = cursor.getCount();
        List<LnsSettings> list = new ArrayList<LnsSettings>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole loop and reserves room for every row,
            // instead of locking per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes lock false because the scope is already held by this method.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if reading a row throws, so the scope is not left locked. The
                // cursor itself is left open for the caller.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<LnsSettings> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Closes the cursor whatever happens, including when loading throws.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<LnsSettings> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the join and its trailing space, so it must
        // carry its own keyword, such as "WHERE T.ID_MODULE = ?". Each ? is filled in order from
        // selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    // KEEP METHODS END

}
