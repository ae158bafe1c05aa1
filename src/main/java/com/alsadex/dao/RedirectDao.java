/*
 * Maps Redirect entities to rows of the REDIRECT table for greenDAO's AbstractDao, which runs the
 * generic insert, load, update and delete work and calls back here for the table-specific steps.
 * The Properties ordinals, the CREATE TABLE column order, the 1-based bind positions in bindValues
 * and the cursor offsets in both readEntity methods must agree, so a column has to be added or
 * moved in all of them together. Nulls pass through unchanged in both directions, and isStartup is
 * stored as a 0 or 1 INTEGER.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.Redirect;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REDIRECT".
*/
public class RedirectDao extends AbstractDao<Redirect, Long> {

    public static final String TABLENAME = "REDIRECT";

    /**
     * Properties of entity Redirect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property carries its ordinal, which equals its column index and is one below its
         * bind position; Id is flagged as the primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property ModuleType = new Property(2, Integer.class, "moduleType", false, "MODULE_TYPE");
        public final static Property From = new Property(3, Integer.class, "from", false, "FROM");
        public final static Property ModuleId = new Property(4, String.class, "moduleId", false, "MODULE_ID");
        public final static Property IdElem = new Property(5, String.class, "idElem", false, "ID_ELEM");
        public final static Property ParentCategoryId = new Property(6, String.class, "parentCategoryId", false, "PARENT_CATEGORY_ID");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property IsStartup = new Property(8, Boolean.class, "isStartup", false, "IS_STARTUP");
    };

    public RedirectDao(DaoConfig config) {
        super(config);
    }
    
    public RedirectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'REDIRECT' (...),
        // so running it against an existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid, so a row inserted with
        // no bound id gets a new rowid, which updateKeyAfterInsert copies back onto the entity.
        db.execSQL("CREATE TABLE " + constraint + "'REDIRECT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TYPE' INTEGER," + // 1: type
                "'MODULE_TYPE' INTEGER," + // 2: moduleType
                "'FROM' INTEGER," + // 3: from
                "'MODULE_ID' TEXT," + // 4: moduleId
                "'ID_ELEM' TEXT," + // 5: idElem
                "'PARENT_CATEGORY_ID' TEXT," + // 6: parentCategoryId
                "'URL' TEXT," + // 7: url
                "'IS_STARTUP' INTEGER);"); // 8: isStartup
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REDIRECT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Redirect entity) {
        // The statement is reused across entities, so old bindings are cleared first; a field left
        // unbound below because it is null is then stored as NULL rather than keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based: id goes to 1 and isStartup to 9, one above each Property
            // ordinal.
            stmt.bindLong(1, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        Integer moduleType = entity.getModuleType();
        if (moduleType != null) {
            stmt.bindLong(3, moduleType);
        }
 
        Integer from = entity.getFrom();
        if (from != null) {
            stmt.bindLong(4, from);
        }
 
        String moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindString(5, moduleId);
        }
 
        String idElem = entity.getIdElem();
        if (idElem != null) {
            stmt.bindString(6, idElem);
        }
 
        String parentCategoryId = entity.getParentCategoryId();
        if (parentCategoryId != null) {
            stmt.bindString(7, parentCategoryId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        Boolean isStartup = entity.getIsStartup();
        if (isStartup != null) {
            // true binds as 1 and false as 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(9, isStartup ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Redirect readEntity(Cursor cursor, int offset) {
        // Builds a new entity from nine consecutive columns starting at offset, turning each NULL
        // into a null field; for example, with offset 0 and IS_STARTUP holding 1, getShort(8) != 0
        // yields true.
        Redirect entity = new Redirect( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // moduleType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // from
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // moduleId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // idElem
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // parentCategoryId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // isStartup
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Redirect entity, int offset) {
        // Refreshes an existing instance using the same column-to-field mapping as the
        // constructor-based readEntity, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setModuleType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFrom(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setModuleId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIdElem(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParentCategoryId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsStartup(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Redirect entity, long rowId) {
        // Receives the rowid SQLite assigned on insert; since _id aliases the rowid, that number
        // is the key and is stored on the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Redirect entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Lets the base class write column values into existing instances, as the three-argument
        // readEntity does.
        return true;
    }
    
}
