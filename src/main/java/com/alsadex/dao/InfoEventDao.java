/*
 * Persists InfoEvent objects in a fourteen-column SQLite table through greenDAO, keyed by a text
 * id that the caller supplies instead of a generated rowid. bindValues turns each field into a
 * statement parameter, readEntity and its fill-in variant rebuild the fields from a cursor row,
 * and readKey reads only the key column. All three rely on the same order: Properties ordinal N is
 * cursor column offset+N and parameter N+1. The langs list has no column type of its own;
 * langsConverter turns it into JSON text on the way in and parses it back on the way out, and that
 * converter is the only state these methods share.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.InfoEvent;
import com.fasterxml.jackson.core.type.TypeReference;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "INFO_EVENT".
*/
public class InfoEventDao extends AbstractDao<InfoEvent, String> {

    public static final String TABLENAME = "INFO_EVENT";

    /**
     * Properties of entity InfoEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is ID itself, not _id, and it holds text, so rows are found and updated
         * by the string the caller sets.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Lang = new Property(2, String.class, "lang", false, "LANG");
        /**
         * Declared with String.class because the column holds the JSON text of the entity's
         * List<String>; langsConverter does the conversion.
         */
        public final static Property Langs = new Property(3, String.class, "langs", false, "LANGS");
        public final static Property Plang = new Property(4, String.class, "plang", false, "PLANG");
        public final static Property Timezone = new Property(5, String.class, "timezone", false, "TIMEZONE");
        public final static Property Password = new Property(6, String.class, "password", false, "PASSWORD");
        public final static Property Sptime = new Property(7, Integer.class, "sptime", false, "SPTIME");
        public final static Property Spimg = new Property(8, String.class, "spimg", false, "SPIMG");
        public final static Property Splink = new Property(9, String.class, "splink", false, "SPLINK");
        public final static Property Distitle = new Property(10, String.class, "distitle", false, "DISTITLE");
        public final static Property Discontent = new Property(11, String.class, "discontent", false, "DISCONTENT");
        /**
         * Boolean flags such as this one and AuthRequired live in INTEGER columns as 1 or 0, or as
         * NULL when unset.
         */
        public final static Property IsEventV6 = new Property(12, Boolean.class, "isEventV6", false, "IS_EVENT_V6");
        public final static Property AuthRequired = new Property(13, Boolean.class, "authRequired", false, "AUTH_REQUIRED");
    };

    /**
     * The anonymous TypeReference subclass carries the full List<String> type to Jackson at run
     * time, so stored JSON is read back as a list of strings rather than an untyped value. One
     * converter is kept per DAO and reused for every row.
     */
    private final JsonPropertyConverter<List<String>> langsConverter = new JsonPropertyConverter<List<String>>(new TypeReference<List<String>>() {});

    public InfoEventDao(DaoConfig config) {
        super(config);
    }
    
    public InfoEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because ID is TEXT PRIMARY KEY NOT NULL, inserting an InfoEvent whose id is null fails
        // the constraint, since bindValues leaves that parameter NULL.
        db.execSQL("CREATE TABLE " + constraint + "'INFO_EVENT' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'LANG' TEXT," + // 2: lang
                "'LANGS' TEXT," + // 3: langs
                "'PLANG' TEXT," + // 4: plang
                "'TIMEZONE' TEXT," + // 5: timezone
                "'PASSWORD' TEXT," + // 6: password
                "'SPTIME' INTEGER," + // 7: sptime
                "'SPIMG' TEXT," + // 8: spimg
                "'SPLINK' TEXT," + // 9: splink
                "'DISTITLE' TEXT," + // 10: distitle
                "'DISCONTENT' TEXT," + // 11: discontent
                "'IS_EVENT_V6' INTEGER," + // 12: isEventV6
                "'AUTH_REQUIRED' INTEGER);"); // 13: authRequired
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INFO_EVENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, InfoEvent entity) {
        // Clearing resets every parameter to NULL, so a field skipped below as null is stored as
        // NULL and not as a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(3, lang);
        }
 
        List<String> langs = entity.getLangs();
        if (langs != null) {
            // A list of the two strings a and b is stored as the text ["a","b"]. A null list is
            // skipped and stored as NULL, while an empty list is stored as [] and reads back as an
            // empty list.
            stmt.bindString(4, langsConverter.convertToDatabaseValue(langs));
        }
 
        String plang = entity.getPlang();
        if (plang != null) {
            stmt.bindString(5, plang);
        }
 
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(6, timezone);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(7, password);
        }
 
        Integer sptime = entity.getSptime();
        if (sptime != null) {
            // The Integer widens to the long that SQLite binds, and it is read back with getInt,
            // which returns the same value because it started as an int.
            stmt.bindLong(8, sptime);
        }
 
        String spimg = entity.getSpimg();
        if (spimg != null) {
            stmt.bindString(9, spimg);
        }
 
        String splink = entity.getSplink();
        if (splink != null) {
            stmt.bindString(10, splink);
        }
 
        String distitle = entity.getDistitle();
        if (distitle != null) {
            stmt.bindString(11, distitle);
        }
 
        String discontent = entity.getDiscontent();
        if (discontent != null) {
            stmt.bindString(12, discontent);
        }
 
        Boolean isEventV6 = entity.getIsEventV6();
        if (isEventV6 != null) {
            // true binds 1 and false binds 0. readEntity treats any nonzero stored value as true,
            // so a row holding 2 also reads as true.
            stmt.bindLong(13, isEventV6 ? 1l: 0l);
        }
 
        Boolean authRequired = entity.getAuthRequired();
        if (authRequired != null) {
            stmt.bindLong(14, authRequired ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the text key from the entity's first column; offset is where its columns start
        // in a cursor that may carry other tables' columns before them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InfoEvent readEntity(Cursor cursor, int offset) {
        // Builds a new InfoEvent through its fourteen-argument constructor in ordinal order,
        // passing null for any NULL column. The langs text goes through the converter, which
        // throws DaoException if it is not valid JSON for a list of strings.
        InfoEvent entity = new InfoEvent( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lang
            cursor.isNull(offset + 3) ? null : langsConverter.convertToEntityProperty(cursor.getString(offset + 3)), // langs
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // plang
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timezone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // password
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sptime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // spimg
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // splink
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // distitle
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // discontent
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isEventV6
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0 // authRequired
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InfoEvent entity, int offset) {
        // Writes the same values into an existing instance, as when a loaded entity is refreshed
        // from its row. It must read the same offsets as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLang(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLangs(cursor.isNull(offset + 3) ? null : langsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setPlang(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimezone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPassword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSptime(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSpimg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSplink(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDistitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDiscontent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsEventV6(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setAuthRequired(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(InfoEvent entity, long rowId) {
        // The key is the text id that the caller set, so the SQLite rowId from the insert is
        // ignored and the entity is left unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(InfoEvent entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for these entities, matched on the
        // ID column.
        return true;
    }
    
}
