/*
 * Maps WebLinkModule entities to the WEB_LINK_MODULE table for greenDAO's AbstractDao, with four
 * TEXT columns: a string key plus name, url and open mode. bindValues fills statement parameters 1
 * to 4 in the order of the Properties ordinals 0 to 3. readEntity reads the same columns from a
 * cursor at offset through offset + 3, and readKey reads only the first. The key is the entity's
 * own ID text rather than SQLite's rowid, so inserting never changes the entity.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.WebLinkModule;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "WEB_LINK_MODULE".
*/
public class WebLinkModuleDao extends AbstractDao<WebLinkModule, String> {

    public static final String TABLENAME = "WEB_LINK_MODULE";

    /**
     * Properties of entity WebLinkModule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is a string column, ID, not the rowid.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property OpenMode = new Property(3, String.class, "openMode", false, "OPEN_MODE");
    };

    public WebLinkModuleDao(DaoConfig config) {
        super(config);
    }
    
    public WebLinkModuleDao(DaoConfig config, DaoSession daoSession) {
        // The session is only passed to the base class; with no attachEntity override, entities
        // are not handed it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is NOT NULL, so an entity needs its id before insert: bindValues leaves a null id
        // unbound, the parameter is NULL and SQLite rejects the row.
        db.execSQL("CREATE TABLE " + constraint + "'WEB_LINK_MODULE' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'URL' TEXT," + // 2: url
                "'OPEN_MODE' TEXT);"); // 3: openMode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WEB_LINK_MODULE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WebLinkModule entity) {
        // Clearing first keeps a null field unbound, so it is written as NULL instead of a value
        // left from an earlier bind on this statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String openMode = entity.getOpenMode();
        if (openMode != null) {
            stmt.bindString(4, openMode);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Example: at offset 5 in a joined cursor, the key is column 5, and name, url and openMode
        // are columns 6 to 8.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WebLinkModule readEntity(Cursor cursor, int offset) {
        // Each column maps to one constructor argument in table order, a NULL column giving a null
        // field.
        WebLinkModule entity = new WebLinkModule( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // openMode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WebLinkModule entity, int offset) {
        // Overwrites all four fields of an existing entity, nulls included, from the same columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOpenMode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(WebLinkModule entity, long rowId) {
        // The key is the ID text the entity already holds, so the rowid SQLite returns is ignored
        // and the entity stays unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(WebLinkModule entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // True marks rows of this entity as updatable, not only insertable.
        return true;
    }
    
}
