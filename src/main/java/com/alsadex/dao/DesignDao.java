/*
 * Maps Design objects to and from the SQLite table DESIGN for greenDAO's AbstractDao, which calls
 * these hooks during its own insert, update, load and refresh operations. One column order is
 * shared by every method: the Properties ordinals, the CREATE TABLE column list, the 1-based bind
 * indexes in bindValues and the 0-based cursor offsets in both readEntity methods. Adding or
 * reordering a column means changing all four together. After an insert, updateKeyAfterInsert
 * copies the SQLite row id back into the entity so later updates and deletes can find the row.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.Design;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DESIGN".
*/
public class DesignDao extends AbstractDao<Design, Long> {

    /**
     * Table name used in the SQL below.
     */
    public static final String TABLENAME = "DESIGN";

    /**
     * Properties of entity Design.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary-key property, and it maps to "_id", the column name
         * Android cursor adapters expect. Each ordinal equals the cursor offset used in readEntity
         * and is one less than the bind index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mod_id = new Property(1, Integer.class, "mod_id", false, "MOD_ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property HbgColor = new Property(3, String.class, "hbgColor", false, "HBG_COLOR");
        public final static Property HtxtColor = new Property(4, String.class, "htxtColor", false, "HTXT_COLOR");
        public final static Property CbgColor = new Property(5, String.class, "cbgColor", false, "CBG_COLOR");
        public final static Property CbgImage = new Property(6, String.class, "cbgImage", false, "CBG_IMAGE");
        public final static Property CtxtColor = new Property(7, String.class, "ctxtColor", false, "CTXT_COLOR");
        public final static Property CevenColor = new Property(8, String.class, "cevenColor", false, "CEVEN_COLOR");
        public final static Property CoddColor = new Property(9, String.class, "coddColor", false, "CODD_COLOR");
        public final static Property ChColor = new Property(10, String.class, "chColor", false, "CH_COLOR");
        public final static Property CselColor = new Property(11, String.class, "cselColor", false, "CSEL_COLOR");
    };

    public DesignDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also receives the owning DaoSession, passed straight to greenDAO's base class.
     */
    public DesignDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running creation against an existing table does nothing instead
        // of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so a row
        // inserted with a NULL id gets an id assigned automatically.
        db.execSQL("CREATE TABLE " + constraint + "'DESIGN' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MOD_ID' INTEGER," + // 1: mod_id
                "'TYPE' INTEGER," + // 2: type
                "'HBG_COLOR' TEXT," + // 3: hbgColor
                "'HTXT_COLOR' TEXT," + // 4: htxtColor
                "'CBG_COLOR' TEXT," + // 5: cbgColor
                "'CBG_IMAGE' TEXT," + // 6: cbgImage
                "'CTXT_COLOR' TEXT," + // 7: ctxtColor
                "'CEVEN_COLOR' TEXT," + // 8: cevenColor
                "'CODD_COLOR' TEXT," + // 9: coddColor
                "'CH_COLOR' TEXT," + // 10: chColor
                "'CSEL_COLOR' TEXT);"); // 11: cselColor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DESIGN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Design entity) {
        // The compiled statement is reused across entities, and null fields below are skipped
        // rather than bound. Without clearing, a null field would keep the previous entity's value
        // instead of becoming NULL, since cleared parameters bind as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, which lets SQLite pick the row id on insert.
            stmt.bindLong(1, id);
        }
 
        Integer mod_id = entity.getMod_id();
        if (mod_id != null) {
            // The Integer is widened to long because SQLiteStatement only binds integers as long.
            stmt.bindLong(2, mod_id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        String hbgColor = entity.getHbgColor();
        if (hbgColor != null) {
            // Bind indexes are 1-based, so each is the property ordinal plus one; hbgColor has
            // ordinal 3 and binds at index 4.
            stmt.bindString(4, hbgColor);
        }
 
        String htxtColor = entity.getHtxtColor();
        if (htxtColor != null) {
            stmt.bindString(5, htxtColor);
        }
 
        String cbgColor = entity.getCbgColor();
        if (cbgColor != null) {
            stmt.bindString(6, cbgColor);
        }
 
        String cbgImage = entity.getCbgImage();
        if (cbgImage != null) {
            stmt.bindString(7, cbgImage);
        }
 
        String ctxtColor = entity.getCtxtColor();
        if (ctxtColor != null) {
            stmt.bindString(8, ctxtColor);
        }
 
        String cevenColor = entity.getCevenColor();
        if (cevenColor != null) {
            stmt.bindString(9, cevenColor);
        }
 
        String coddColor = entity.getCoddColor();
        if (coddColor != null) {
            stmt.bindString(10, coddColor);
        }
 
        String chColor = entity.getChColor();
        if (chColor != null) {
            stmt.bindString(11, chColor);
        }
 
        String cselColor = entity.getCselColor();
        if (cselColor != null) {
            // Index 12 is the last of the table's twelve columns.
            stmt.bindString(12, cselColor);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this row start partway through a wider cursor, such as one from a join;
        // the key is always the first of this entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Design readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps an SQL NULL as a Java null instead of the 0 or null that getLong
        // or getInt would return. The constructor receives the values in column order.
        Design entity = new Design( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // mod_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hbgColor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // htxtColor
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cbgColor
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cbgImage
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ctxtColor
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cevenColor
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // coddColor
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // chColor
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // cselColor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Design entity, int offset) {
        // Overwrites every field of an existing instance in place; used to refresh an entity
        // without allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMod_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setHbgColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHtxtColor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCbgColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCbgImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCtxtColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCevenColor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCoddColor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChColor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCselColor(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Design entity, long rowId) {
        // rowId equals _id because of the INTEGER PRIMARY KEY alias. For example, inserting a
        // Design with a null id that SQLite stores as row 7 sets its id to 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Design entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on Design entities.
        return true;
    }
    
}
