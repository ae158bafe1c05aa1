/*
 * Maps LnsEntity objects to the thirty-six-column LNS_ENTITY table for the greenDAO AbstractDao
 * base class; the table is keyed by a text id the entity supplies. Beyond text and integer
 * columns, the mapping stores dates as milliseconds and booleans as 1 or 0. The markers string
 * list goes into one text column through a StringListConverter, in bindValues for writes and in
 * readEntity for reads. attachEntity passes the DaoSession to each attached entity, and
 * _queryLnsModule_LnsEntityList returns the entities with a given ID_MODULE through one cached
 * query. queryLazy and queryCursor run the select of all columns with a caller-supplied clause and
 * return a lazy list or a raw cursor.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.LnsEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "LNS_ENTITY".
*/
public class LnsEntityDao extends AbstractDao<LnsEntity, String> {

    public static final String TABLENAME = "LNS_ENTITY";

    /**
     * Properties of entity LnsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is column n in createTable, statement parameter n + 1 in bindValues and cursor
         * column offset + n in readEntity. For instance, ID_PROFILE_SETTINGS has ordinal 35, so it
         * is bound at 36 and read at offset + 35. A new property must keep all three in this
         * order.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Name2 = new Property(2, String.class, "name2", false, "NAME2");
        public final static Property Principal = new Property(3, String.class, "principal", false, "PRINCIPAL");
        public final static Property Badge = new Property(4, String.class, "badge", false, "BADGE");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Description2 = new Property(6, String.class, "description2", false, "DESCRIPTION2");
        public final static Property Icon = new Property(7, String.class, "icon", false, "ICON");
        /**
         * Date properties live in INTEGER columns as milliseconds from Date.getTime and come back
         * as new Date objects. They keep millisecond precision and carry no time zone.
         */
        public final static Property StartDate = new Property(8, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(9, java.util.Date.class, "endDate", false, "END_DATE");
        /**
         * Boolean properties are stored as 1 or 0 in INTEGER columns; reading treats any nonzero
         * value as true.
         */
        public final static Property Highlighted = new Property(10, Boolean.class, "highlighted", false, "HIGHLIGHTED");
        public final static Property HeaderImage = new Property(11, String.class, "headerImage", false, "HEADER_IMAGE");
        public final static Property LikeCount = new Property(12, Integer.class, "likeCount", false, "LIKE_COUNT");
        public final static Property CheckInCount = new Property(13, Integer.class, "checkInCount", false, "CHECK_IN_COUNT");
        public final static Property LightStatus = new Property(14, Integer.class, "lightStatus", false, "LIGHT_STATUS");
        /**
         * A List in the model but a TEXT column in the table; markersConverter translates it in
         * both directions.
         */
        public final static Property Markers = new Property(15, List.class, "markers", false, "MARKERS");
        public final static Property Redirect = new Property(16, String.class, "redirect", false, "REDIRECT");
        public final static Property IsInFooter = new Property(17, Boolean.class, "isInFooter", false, "IS_IN_FOOTER");
        public final static Property IsInHeader = new Property(18, Boolean.class, "isInHeader", false, "IS_IN_HEADER");
        public final static Property FooterImg = new Property(19, String.class, "footerImg", false, "FOOTER_IMG");
        public final static Property FooterTitle = new Property(20, String.class, "footerTitle", false, "FOOTER_TITLE");
        public final static Property FooterTitle2 = new Property(21, String.class, "footerTitle2", false, "FOOTER_TITLE2");
        public final static Property IdSheetLnsDesign = new Property(22, String.class, "idSheetLnsDesign", false, "ID_SHEET_LNS_DESIGN");
        public final static Property IdFooterRedirect = new Property(23, String.class, "idFooterRedirect", false, "ID_FOOTER_REDIRECT");
        public final static Property IdModule = new Property(24, String.class, "idModule", false, "ID_MODULE");
        public final static Property StructureId = new Property(25, String.class, "structureId", false, "STRUCTURE_ID");
        public final static Property Ismyprofile = new Property(26, Boolean.class, "ismyprofile", false, "ISMYPROFILE");
        public final static Property Unik = new Property(27, String.class, "unik", false, "UNIK");
        public final static Property Login = new Property(28, String.class, "login", false, "LOGIN");
        public final static Property Footer = new Property(29, String.class, "footer", false, "FOOTER");
        public final static Property Footer2 = new Property(30, String.class, "footer2", false, "FOOTER2");
        public final static Property Footer3 = new Property(31, String.class, "footer3", false, "FOOTER3");
        public final static Property Status = new Property(32, String.class, "status", false, "STATUS");
        public final static Property Availability = new Property(33, String.class, "availability", false, "AVAILABILITY");
        public final static Property LastActivity = new Property(34, java.util.Date.class, "lastActivity", false, "LAST_ACTIVITY");
        public final static Property IdProfileSettings = new Property(35, String.class, "idProfileSettings", false, "ID_PROFILE_SETTINGS");
    };

    /**
     * Only the two-argument constructor assigns this field. A DAO from the one-argument
     * constructor hands entities a null session in attachEntity.
     */
    private DaoSession daoSession;

    /**
     * One converter instance serves every markers read and write for this DAO. A null list is
     * never passed to it on write, and a NULL column is never passed to it on read.
     */
    private final StringListConverter markersConverter = new StringListConverter();
    /**
     * Null until the first relation lookup builds the query, which is then reused by later calls.
     */
    private Query<LnsEntity> LnsModule_LnsEntityListQuery;

    public LnsEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LnsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is a TEXT key declared NOT NULL, so SQLite does not generate it: an entity with a
        // null id leaves parameter 1 unbound and its insert fails the constraint. Dates and
        // booleans use INTEGER columns and markers uses TEXT, matching the conversions in
        // bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "'LNS_ENTITY' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'NAME2' TEXT," + // 2: name2
                "'PRINCIPAL' TEXT," + // 3: principal
                "'BADGE' TEXT," + // 4: badge
                "'DESCRIPTION' TEXT," + // 5: description
                "'DESCRIPTION2' TEXT," + // 6: description2
                "'ICON' TEXT," + // 7: icon
                "'START_DATE' INTEGER," + // 8: startDate
                "'END_DATE' INTEGER," + // 9: endDate
                "'HIGHLIGHTED' INTEGER," + // 10: highlighted
                "'HEADER_IMAGE' TEXT," + // 11: headerImage
                "'LIKE_COUNT' INTEGER," + // 12: likeCount
                "'CHECK_IN_COUNT' INTEGER," + // 13: checkInCount
                "'LIGHT_STATUS' INTEGER," + // 14: lightStatus
                "'MARKERS' TEXT," + // 15: markers
                "'REDIRECT' TEXT," + // 16: redirect
                "'IS_IN_FOOTER' INTEGER," + // 17: isInFooter
                "'IS_IN_HEADER' INTEGER," + // 18: isInHeader
                "'FOOTER_IMG' TEXT," + // 19: footerImg
                "'FOOTER_TITLE' TEXT," + // 20: footerTitle
                "'FOOTER_TITLE2' TEXT," + // 21: footerTitle2
                "'ID_SHEET_LNS_DESIGN' TEXT," + // 22: idSheetLnsDesign
                "'ID_FOOTER_REDIRECT' TEXT," + // 23: idFooterRedirect
                "'ID_MODULE' TEXT," + // 24: idModule
                "'STRUCTURE_ID' TEXT," + // 25: structureId
                "'ISMYPROFILE' INTEGER," + // 26: ismyprofile
                "'UNIK' TEXT," + // 27: unik
                "'LOGIN' TEXT," + // 28: login
                "'FOOTER' TEXT," + // 29: footer
                "'FOOTER2' TEXT," + // 30: footer2
                "'FOOTER3' TEXT," + // 31: footer3
                "'STATUS' TEXT," + // 32: status
                "'AVAILABILITY' TEXT," + // 33: availability
                "'LAST_ACTIVITY' INTEGER," + // 34: lastActivity
                "'ID_PROFILE_SETTINGS' TEXT);"); // 35: idProfileSettings
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LNS_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LnsEntity entity) {
        // The base class reuses prepared statements, so the previous entity's bindings are
        // cleared. Without this, a null field would keep the last entity's value instead of
        // writing NULL.
        stmt.clearBindings();
        // Runs before any getter is read, so values the entity adjusts in its hook are the ones
        // bound.
        entity.onBeforeSave();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(3, name2);
        }
 
        String principal = entity.getPrincipal();
        if (principal != null) {
            stmt.bindString(4, principal);
        }
 
        String badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(5, badge);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String description2 = entity.getDescription2();
        if (description2 != null) {
            stmt.bindString(7, description2);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(8, icon);
        }
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            // Stored as milliseconds: for example, new Date(1000) is bound as 1000, and readEntity
            // turns 1000 back into an equal Date.
            stmt.bindLong(9, startDate.getTime());
        }
 
        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(10, endDate.getTime());
        }
 
        Boolean highlighted = entity.getHighlighted();
        if (highlighted != null) {
            // True is bound as 1 and false as 0. A null Boolean is skipped and stays NULL, so the
            // column keeps three states.
            stmt.bindLong(11, highlighted ? 1l: 0l);
        }
 
        String headerImage = entity.getHeaderImage();
        if (headerImage != null) {
            stmt.bindString(12, headerImage);
        }
 
        Integer likeCount = entity.getLikeCount();
        if (likeCount != null) {
            // Integer counts are unboxed and widened to long for bindLong, and readEntity reads
            // them back with getInt.
            stmt.bindLong(13, likeCount);
        }
 
        Integer checkInCount = entity.getCheckInCount();
        if (checkInCount != null) {
            stmt.bindLong(14, checkInCount);
        }
 
        Integer lightStatus = entity.getLightStatus();
        if (lightStatus != null) {
            stmt.bindLong(15, lightStatus);
        }
 
        List<String> markers = entity.getMarkers();
        if (markers != null) {
            // The converter turns the whole list into one string for the TEXT column. A null list
            // is skipped without calling the converter and is stored as NULL.
            stmt.bindString(16, markersConverter.convertToDatabaseValue(markers));
        }
 
        String redirect = entity.getRedirect();
        if (redirect != null) {
            stmt.bindString(17, redirect);
        }
 
        Boolean isInFooter = entity.getIsInFooter();
        if (isInFooter != null) {
            stmt.bindLong(18, isInFooter ? 1l: 0l);
        }
 
        Boolean isInHeader = entity.getIsInHeader();
        if (isInHeader != null) {
            stmt.bindLong(19, isInHeader ? 1l: 0l);
        }
 
        String footerImg = entity.getFooterImg();
        if (footerImg != null) {
            stmt.bindString(20, footerImg);
        }
 
        String footerTitle = entity.getFooterTitle();
        if (footerTitle != null) {
            stmt.bindString(21, footerTitle);
        }
 
        String footerTitle2 = entity.getFooterTitle2();
        if (footerTitle2 != null) {
            stmt.bindString(22, footerTitle2);
        }
 
        String idSheetLnsDesign = entity.getIdSheetLnsDesign();
        if (idSheetLnsDesign != null) {
            stmt.bindString(23, idSheetLnsDesign);
        }
 
        String idFooterRedirect = entity.getIdFooterRedirect();
        if (idFooterRedirect != null) {
            stmt.bindString(24, idFooterRedirect);
        }
 
        String idModule = entity.getIdModule();
        if (idModule != null) {
            stmt.bindString(25, idModule);
        }
 
        String structureId = entity.getStructureId();
        if (structureId != null) {
            stmt.bindString(26, structureId);
        }
 
        Boolean ismyprofile = entity.getIsmyprofile();
        if (ismyprofile != null) {
            // Uses the same 1 or 0 encoding as highlighted, with NULL kept for a null value.
            stmt.bindLong(27, ismyprofile ? 1l: 0l);
        }
 
        String unik = entity.getUnik();
        if (unik != null) {
            stmt.bindString(28, unik);
        }
 
        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(29, login);
        }
 
        String footer = entity.getFooter();
        if (footer != null) {
            stmt.bindString(30, footer);
        }
 
        String footer2 = entity.getFooter2();
        if (footer2 != null) {
            stmt.bindString(31, footer2);
        }
 
        String footer3 = entity.getFooter3();
        if (footer3 != null) {
            stmt.bindString(32, footer3);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(33, status);
        }
 
        String availability = entity.getAvailability();
        if (availability != null) {
            stmt.bindString(34, availability);
        }
 
        java.util.Date lastActivity = entity.getLastActivity();
        if (lastActivity != null) {
            // Uses the same millisecond encoding as the start and end dates.
            stmt.bindLong(35, lastActivity.getTime());
        }
 
        String idProfileSettings = entity.getIdProfileSettings();
        if (idProfileSettings != null) {
            stmt.bindString(36, idProfileSettings);
        }
    }

    @Override
    protected void attachEntity(LnsEntity entity) {
        // The entity gets the session after the base class hook has run; the session is null for a
        // DAO built without one.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the text ID at offset without building an entity, or null when the column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LnsEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the ordinal, so this works when LNS_ENTITY's columns
        // start after other columns in the cursor. Each NULL becomes a null field. Otherwise,
        // dates are rebuilt from milliseconds, booleans come from getShort != 0, and markers go
        // back through the converter.
        LnsEntity entity = new LnsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name2
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // principal
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // badge
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // icon
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // startDate
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // endDate
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // highlighted
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // headerImage
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // likeCount
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // checkInCount
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // lightStatus
            cursor.isNull(offset + 15) ? null : markersConverter.convertToEntityProperty(cursor.getString(offset + 15)), // markers
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // redirect
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isInFooter
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // isInHeader
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // footerImg
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // footerTitle
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // footerTitle2
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // idSheetLnsDesign
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // idFooterRedirect
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // idModule
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // structureId
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // ismyprofile
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // unik
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // login
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // footer
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // footer2
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // footer3
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // status
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // availability
            cursor.isNull(offset + 34) ? null : new java.util.Date(cursor.getLong(offset + 34)), // lastActivity
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35) // idProfileSettings
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LnsEntity entity, int offset) {
        // Overwrites every field of an existing entity with the same mapping as the constructor
        // form. A NULL column sets the field to null rather than leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName2(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrincipal(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBadge(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIcon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setEndDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        // Example: a stored 1 or 2 gives true, 0 gives false, and NULL gives null.
        entity.setHighlighted(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setHeaderImage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLikeCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCheckInCount(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setLightStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        // The converter only sees non-null column text; a NULL MARKERS column sets markers to
        // null.
        entity.setMarkers(cursor.isNull(offset + 15) ? null : markersConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setRedirect(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIsInFooter(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setIsInHeader(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setFooterImg(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFooterTitle(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFooterTitle2(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIdSheetLnsDesign(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIdFooterRedirect(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIdModule(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setStructureId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIsmyprofile(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setUnik(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setLogin(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFooter(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFooter2(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setFooter3(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setStatus(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setAvailability(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // A NULL LAST_ACTIVITY gives null rather than a Date at zero milliseconds.
        entity.setLastActivity(cursor.isNull(offset + 34) ? null : new java.util.Date(cursor.getLong(offset + 34)));
        entity.setIdProfileSettings(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(LnsEntity entity, long rowId) {
        // rowId is ignored because the text ID, not the SQLite rowid, is this table's key; the id
        // the entity already had is returned.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(LnsEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "lnsEntityList" to-many relationship of LnsModule. */
    public List<LnsEntity> _queryLnsModule_LnsEntityList(String idModule) {
        // Only the check and the one-time build are locked, so two threads making the first call
        // cannot both build the shared query.
        synchronized (this) {
            if (LnsModule_LnsEntityListQuery == null) {
                QueryBuilder<LnsEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; its value is set on every call.
                queryBuilder.where(Properties.IdModule.eq(null));
                LnsModule_LnsEntityListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance of the query, so setting parameter 0
        // here does not change the value another thread is using.
        Query<LnsEntity> query = LnsModule_LnsEntityListQuery.forCurrentThread();
        query.setParameter(0, idModule);
        return query.list();
    }

    // KEEP METHODS - put your custom methods here
    /**
     * The entities selected by a raw clause (joins, WHERE, GROUP BY, ORDER BY) that follows the
     * select of all LNS_ENTITY columns from table alias T; rows load on access, close the list when done.
     */
    public LazyList<LnsEntity> queryLazy(String where, String[] selectionArg) {
        // The cast passes selectionArg as the whole parameter array in a non-varargs call, one
        // string per ? placeholder. queryRawCreate puts the select of all columns in front of
        // where.
        return queryRawCreate(where, (Object[]) selectionArg).listLazy();
    }

    /** The same select as {@link #queryLazy}, as a cursor over the LNS_ENTITY columns. */
    public Cursor queryCursor(String where, String[] selectionArg) {
        // db and statements come from the base class. where is appended directly to the select-all
        // SQL, and selectionArg fills its ? placeholders. Columns begin at cursor index 0 in
        // Properties order, so readEntity(cursor, 0) can build an entity from each row. The caller
        // owns the returned cursor and must close it.
        return db.rawQuery(statements.getSelectAll() + where, selectionArg);
    }
    // KEEP METHODS END

}
