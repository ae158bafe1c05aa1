/*
 * Maps MapHDMobilModule entities, which hold only a String id, to the MAP_HDMOBIL_MODULE table
 * through greenDAO's AbstractDao. The schema methods create and drop the table, bindValues writes
 * the id into a statement, and the readers turn the cursor's column back into an entity. The key
 * is supplied by the entity and is never taken from SQLite's row id.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.MapHDMobilModule;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MAP_HDMOBIL_MODULE".
*/
public class MapHDMobilModuleDao extends AbstractDao<MapHDMobilModule, String> {

    public static final String TABLENAME = "MAP_HDMOBIL_MODULE";

    /**
     * Properties of entity MapHDMobilModule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
    };

    public MapHDMobilModuleDao(DaoConfig config) {
        super(config);
    }
    
    public MapHDMobilModuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL means SQLite rejects an insert whose id is null or already
        // present, rather than generating a key.
        db.execSQL("CREATE TABLE " + constraint + "'MAP_HDMOBIL_MODULE' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MAP_HDMOBIL_MODULE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MapHDMobilModule entity) {
        // Resets any value left from a previous bind, so a null id is bound as NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // The only parameter: index 1 for ordinal 0.
            stmt.bindString(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the single column at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MapHDMobilModule readEntity(Cursor cursor, int offset) {
        MapHDMobilModule entity = new MapHDMobilModule( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MapHDMobilModule entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MapHDMobilModule entity, long rowId) {
        // rowId is ignored because the string the entity already carries is the key; an entity
        // with id "a" returns "a" whatever row id SQLite reports.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MapHDMobilModule entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue updates for this entity.
        return true;
    }
    
}
