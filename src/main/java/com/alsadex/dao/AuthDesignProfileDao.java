/*
 * Maps AuthDesignProfile objects to a three-column SQLite table holding an id, an event id and a
 * background header string, through greenDAO's AbstractDao. bindValues fills insert and update
 * statements from the getters. The two readEntity methods rebuild or refill objects from cursor
 * columns in the order createTable declares them, and updateKeyAfterInsert writes the new row id
 * back. No session is kept, and no entity hook runs before saving.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.AuthDesignProfile;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "AUTH_DESIGN_PROFILE".
*/
public class AuthDesignProfileDao extends AbstractDao<AuthDesignProfile, Long> {

    public static final String TABLENAME = "AUTH_DESIGN_PROFILE";

    /**
     * Properties of entity AuthDesignProfile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 is the EVENT_ID position in the column order; it is read with getLong and kept
         * as a nullable Long.
         */
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property BackgroundHeader = new Property(2, String.class, "backgroundHeader", false, "BACKGROUND_HEADER");
    };

    public AuthDesignProfileDao(DaoConfig config) {
        super(config);
    }
    
    public AuthDesignProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false the prefix is empty, so creating a table that already exists
        // makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'AUTH_DESIGN_PROFILE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'EVENT_ID' INTEGER," + // 1: eventId
                "'BACKGROUND_HEADER' TEXT);"); // 2: backgroundHeader
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'AUTH_DESIGN_PROFILE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AuthDesignProfile entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which clearBindings has reset to NULL, so SQLite
        // assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            // eventId binds to 2 because each parameter index is the property ordinal plus one.
            stmt.bindLong(2, eventId);
        }
 
        String backgroundHeader = entity.getBackgroundHeader();
        if (backgroundHeader != null) {
            stmt.bindString(3, backgroundHeader);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AuthDesignProfile readEntity(Cursor cursor, int offset) {
        // Reads columns offset, offset+1 and offset+2. With offset 0 these are _id, EVENT_ID and
        // BACKGROUND_HEADER, and any SQL NULL becomes null.
        AuthDesignProfile entity = new AuthDesignProfile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // backgroundHeader
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AuthDesignProfile entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBackgroundHeader(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AuthDesignProfile entity, long rowId) {
        // Copies the rowid that SQLite returned into the entity, so later updates and deletes
        // address the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AuthDesignProfile entity) {
        // A null entity yields a null key rather than an exception.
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
