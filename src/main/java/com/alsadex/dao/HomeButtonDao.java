/*
 * Maps HomeButton entities to the HOME_BUTTON table, keyed by an _id INTEGER PRIMARY KEY that is
 * also SQLite's rowid. Six fields are stored as TEXT and colorFilter as an INTEGER. bindValues
 * binds the eight fields to parameters 1 to 8 in Properties order, both readEntity variants read
 * them back from cursor columns offset to offset + 7, and updateKeyAfterInsert copies the assigned
 * rowid onto the entity so later updates and deletes find the row.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.HomeButton;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HOME_BUTTON".
*/
public class HomeButtonDao extends AbstractDao<HomeButton, Long> {

    public static final String TABLENAME = "HOME_BUTTON";

    /**
     * Properties of entity HomeButton.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only key; ordinal n maps to cursor column offset + n and bind index n
         * + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Module and ModuleId are separate text columns, and both may be null.
         */
        public final static Property Module = new Property(1, String.class, "module", false, "MODULE");
        public final static Property ModuleId = new Property(2, String.class, "moduleId", false, "MODULE_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(4, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property Display = new Property(6, String.class, "display", false, "DISPLAY");
        /**
         * The last ordinal, 7: bound at index 8 and read at offset + 7.
         */
        public final static Property ColorFilter = new Property(7, Integer.class, "colorFilter", false, "COLOR_FILTER");
    };

    public HomeButtonDao(DaoConfig config) {
        super(config);
    }
    
    public HomeButtonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals because readEntity reads by
        // position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "'HOME_BUTTON' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MODULE' TEXT," + // 1: module
                "'MODULE_ID' TEXT," + // 2: moduleId
                "'TITLE' TEXT," + // 3: title
                "'SUBTITLE' TEXT," + // 4: subtitle
                "'ICON' TEXT," + // 5: icon
                "'DISPLAY' TEXT," + // 6: display
                "'COLOR_FILTER' INTEGER);"); // 7: colorFilter
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HOME_BUTTON'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HomeButton entity) {
        // Clears the previous entity's bindings so each null field below reaches SQLite as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, and SQLite assigns the next rowid on insert.
            stmt.bindLong(1, id);
        }
 
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(2, module);
        }
 
        String moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindString(3, moduleId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(5, subtitle);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        String display = entity.getDisplay();
        if (display != null) {
            stmt.bindString(7, display);
        }
 
        Integer colorFilter = entity.getColorFilter();
        if (colorFilter != null) {
            // The Integer widens to long for bindLong; getInt narrows it back on read, losing
            // nothing since it began as an int.
            stmt.bindLong(8, colorFilter);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HomeButton readEntity(Cursor cursor, int offset) {
        // offset lets these columns start anywhere in the row; the isNull checks keep NULL columns
        // as null, e.g. a row with NULL COLOR_FILTER gives colorFilter null rather than a number.
        HomeButton entity = new HomeButton( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // module
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // moduleId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subtitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // display
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // colorFilter
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HomeButton entity, int offset) {
        // Overwrites all eight fields of an existing entity using the same positions as the
        // constructor variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModule(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModuleId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubtitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDisplay(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setColorFilter(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HomeButton entity, long rowId) {
        // e.g. an insert with a null id that SQLite numbers 12 leaves the entity with id 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HomeButton entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true marks HomeButton entities as updatable to the AbstractDao base class.
        return true;
    }
    
}
