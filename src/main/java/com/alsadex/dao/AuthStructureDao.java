/*
 * Stores AuthStructure objects in a four-column SQLite table with an id, a title and two
 * moderation text fields, through greenDAO's AbstractDao. bindValues turns an object into
 * statement parameters, and the readEntity methods turn cursor columns back into an object. Both
 * follow the column order that createTable declares. After an insert, updateKeyAfterInsert sets
 * the generated id on the object, and getKey reads it back for lookups.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.AuthStructure;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "AUTH_STRUCTURE".
*/
public class AuthStructureDao extends AbstractDao<AuthStructure, Long> {

    public static final String TABLENAME = "AUTH_STRUCTURE";

    /**
     * Properties of entity AuthStructure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * Ordinal 2 is the MODERATION_DESC position both in the table and in the cursor reads
         * below.
         */
        public final static Property ModerationDesc = new Property(2, String.class, "moderationDesc", false, "MODERATION_DESC");
        public final static Property ModerationButton = new Property(3, String.class, "moderationButton", false, "MODERATION_BUTTON");
    };

    public AuthStructureDao(DaoConfig config) {
        super(config);
    }
    
    public AuthStructureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty prefix means a plain CREATE TABLE, which fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'AUTH_STRUCTURE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'MODERATION_DESC' TEXT," + // 2: moderationDesc
                "'MODERATION_BUTTON' TEXT);"); // 3: moderationButton
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'AUTH_STRUCTURE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AuthStructure entity) {
        // Clearing first makes each null field below go in as NULL, not as a value left from the
        // previous row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // No id means parameter 1 stays NULL, so SQLite generates the key on insert.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String moderationDesc = entity.getModerationDesc();
        if (moderationDesc != null) {
            // moderationDesc binds to 3 because each parameter index is the property ordinal plus
            // one.
            stmt.bindString(3, moderationDesc);
        }
 
        String moderationButton = entity.getModerationButton();
        if (moderationButton != null) {
            // moderationButton, ordinal 3, is the last parameter, at index 4.
            stmt.bindString(4, moderationButton);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AuthStructure readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+3 in table order. For example, offset 0 gives _id,
        // TITLE, MODERATION_DESC and MODERATION_BUTTON, and a NULL becomes null.
        AuthStructure entity = new AuthStructure( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // moderationDesc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // moderationButton
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AuthStructure entity, int offset) {
        // Refills an existing object in place rather than building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModerationDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModerationButton(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AuthStructure entity, long rowId) {
        // Stores the rowid SQLite generated as the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AuthStructure entity) {
        // A null entity gives a null key instead of an exception.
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
