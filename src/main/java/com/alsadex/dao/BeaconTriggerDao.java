/*
 * Stores BeaconTrigger objects, each a counter plus a last-trigger timestamp, in a three-column
 * SQLite table through greenDAO's AbstractDao. bindValues writes the non-null fields into
 * statement parameters, and the readEntity methods read the columns back in createTable's order.
 * Every attached entity receives the DaoSession. Unlike the other session-holding DAOs here,
 * bindValues calls no pre-save hook.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.BeaconTrigger;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BEACON_TRIGGER".
*/
public class BeaconTriggerDao extends AbstractDao<BeaconTrigger, Long> {

    public static final String TABLENAME = "BEACON_TRIGGER";

    /**
     * Properties of entity BeaconTrigger.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * currentCount is stored in an INTEGER column and held as a nullable Integer.
         */
        public final static Property CurrentCount = new Property(1, Integer.class, "currentCount", false, "CURRENT_COUNT");
        /**
         * The timestamp is stored as an INTEGER column and read with getLong into a nullable Long.
         */
        public final static Property LastTriggerTimestamp = new Property(2, Long.class, "lastTriggerTimestamp", false, "LAST_TRIGGER_TIMESTAMP");
    };

    /**
     * Stays null when the one-argument constructor is used; attachEntity passes it on unchanged.
     */
    private DaoSession daoSession;

    public BeaconTriggerDao(DaoConfig config) {
        super(config);
    }
    
    public BeaconTriggerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both value columns are INTEGER, and only _id is the key.
        db.execSQL("CREATE TABLE " + constraint + "'BEACON_TRIGGER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CURRENT_COUNT' INTEGER," + // 1: currentCount
                "'LAST_TRIGGER_TIMESTAMP' INTEGER);"); // 2: lastTriggerTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BEACON_TRIGGER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BeaconTrigger entity) {
        // Resets all parameters so a null count or timestamp goes in as NULL, not as an earlier
        // row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer currentCount = entity.getCurrentCount();
        if (currentCount != null) {
            // The Integer is widened to long for bindLong, because SQLiteStatement has no int
            // binder.
            stmt.bindLong(2, currentCount);
        }
 
        Long lastTriggerTimestamp = entity.getLastTriggerTimestamp();
        if (lastTriggerTimestamp != null) {
            stmt.bindLong(3, lastTriggerTimestamp);
        }
    }

    @Override
    protected void attachEntity(BeaconTrigger entity) {
        super.attachEntity(entity);
        // Gives each entity the session it was loaded or inserted through.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BeaconTrigger readEntity(Cursor cursor, int offset) {
        // The count is read with getInt to fit the Integer field, while id and timestamp use
        // getLong. A NULL in any column gives null.
        BeaconTrigger entity = new BeaconTrigger( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // currentCount
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // lastTriggerTimestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BeaconTrigger entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrentCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLastTriggerTimestamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BeaconTrigger entity, long rowId) {
        // The rowid SQLite generated becomes the entity's id, so later updates address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BeaconTrigger entity) {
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
    
}
