/*
 * Maps MenuTemplate entities, with ten fields, to the MENU_TEMPLATE table for greenDAO's
 * AbstractDao, keyed by a Long that is SQLite's row id. createTable and dropTable manage the
 * schema. bindValues converts each Java field to an SQLite storage type (Integer to INTEGER via
 * bindLong, Float to REAL via bindDouble, String to TEXT), and the two readEntity methods convert
 * back. Ordinals in Properties, column order in CREATE TABLE, bind indexes (ordinal plus one) and
 * cursor offsets (offset plus ordinal) all follow the same sequence and must be changed together.
 * No DaoSession is stored here.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.MenuTemplate;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MENU_TEMPLATE".
*/
public class MenuTemplateDao extends AbstractDao<MenuTemplate, Long> {

    public static final String TABLENAME = "MENU_TEMPLATE";

    /**
     * Properties of entity MenuTemplate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, held in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TemplateType = new Property(1, String.class, "templateType", false, "TEMPLATE_TYPE");
        public final static Property LinesCount = new Property(2, Integer.class, "linesCount", false, "LINES_COUNT");
        public final static Property BgColor = new Property(3, String.class, "bgColor", false, "BG_COLOR");
        public final static Property BgImage = new Property(4, String.class, "bgImage", false, "BG_IMAGE");
        public final static Property TextColor = new Property(5, String.class, "textColor", false, "TEXT_COLOR");
        /**
         * The four Float properties from here on map to REAL columns.
         */
        public final static Property BlurMin = new Property(6, Float.class, "blurMin", false, "BLUR_MIN");
        public final static Property BlurMax = new Property(7, Float.class, "blurMax", false, "BLUR_MAX");
        public final static Property OpacityMin = new Property(8, Float.class, "opacityMin", false, "OPACITY_MIN");
        public final static Property OpacityMax = new Property(9, Float.class, "opacityMax", false, "OPACITY_MAX");
    };

    public MenuTemplateDao(DaoConfig config) {
        super(config);
    }
    
    public MenuTemplateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases SQLite's row id, so an insert without an id gets a
        // generated one; all other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'MENU_TEMPLATE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TEMPLATE_TYPE' TEXT," + // 1: templateType
                "'LINES_COUNT' INTEGER," + // 2: linesCount
                "'BG_COLOR' TEXT," + // 3: bgColor
                "'BG_IMAGE' TEXT," + // 4: bgImage
                "'TEXT_COLOR' TEXT," + // 5: textColor
                "'BLUR_MIN' REAL," + // 6: blurMin
                "'BLUR_MAX' REAL," + // 7: blurMax
                "'OPACITY_MIN' REAL," + // 8: opacityMin
                "'OPACITY_MAX' REAL);"); // 9: opacityMax
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MENU_TEMPLATE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MenuTemplate entity) {
        // Resets every parameter to NULL so fields that are null now are not filled from an
        // earlier bind of the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Indexes are 1-based: property ordinal n binds at n plus 1, so opacityMax (ordinal 9)
            // binds at 10.
            stmt.bindLong(1, id);
        }
 
        String templateType = entity.getTemplateType();
        if (templateType != null) {
            stmt.bindString(2, templateType);
        }
 
        Integer linesCount = entity.getLinesCount();
        if (linesCount != null) {
            // The Integer widens to long for binding, and SQLite stores it as an INTEGER.
            stmt.bindLong(3, linesCount);
        }
 
        String bgColor = entity.getBgColor();
        if (bgColor != null) {
            stmt.bindString(4, bgColor);
        }
 
        String bgImage = entity.getBgImage();
        if (bgImage != null) {
            stmt.bindString(5, bgImage);
        }
 
        String textColor = entity.getTextColor();
        if (textColor != null) {
            stmt.bindString(6, textColor);
        }
 
        Float blurMin = entity.getBlurMin();
        if (blurMin != null) {
            // The Float widens to double for binding, and getFloat narrows it again on read;
            // widening is exact, so any float value, such as 0.1f, reads back unchanged.
            stmt.bindDouble(7, blurMin);
        }
 
        Float blurMax = entity.getBlurMax();
        if (blurMax != null) {
            stmt.bindDouble(8, blurMax);
        }
 
        Float opacityMin = entity.getOpacityMin();
        if (opacityMin != null) {
            stmt.bindDouble(9, opacityMin);
        }
 
        Float opacityMax = entity.getOpacityMax();
        if (opacityMax != null) {
            stmt.bindDouble(10, opacityMax);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MenuTemplate readEntity(Cursor cursor, int offset) {
        // Values are read at offset plus ordinal, and a NULL column yields a null field, not 0 or
        // 0.0. getInt narrows the stored INTEGER back to int for linesCount.
        MenuTemplate entity = new MenuTemplate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // templateType
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // linesCount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bgColor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bgImage
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // textColor
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // blurMin
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // blurMax
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // opacityMin
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9) // opacityMax
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MenuTemplate entity, int offset) {
        // Refills an existing entity with the same column mapping instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTemplateType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLinesCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBgColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBgImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTextColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBlurMin(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setBlurMax(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setOpacityMin(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setOpacityMax(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MenuTemplate entity, long rowId) {
        // Stores the row id SQLite assigned, so after inserting an entity with a null id it
        // carries its new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MenuTemplate entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this table.
        return true;
    }
    
}
