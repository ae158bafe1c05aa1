/*
 * Maps Visit entities to the VISIT table for greenDAO's AbstractDao. createTable and dropTable
 * manage the schema, and bindValues writes an entity into an insert or update statement by
 * parameter position. readKey and the readEntity methods rebuild an entity from a cursor, starting
 * at a column offset. The enabled-modules list is stored in one TEXT column, converted both ways
 * by a single StringListConverter owned by this DAO. The row id is the key: updateKeyAfterInsert
 * copies it into an entity saved without one, and attachEntity hands each entity this DAO's
 * session.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.Visit;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/** 
 * DAO for table "VISIT".
*/
public class VisitDao extends AbstractDao<Visit, Long> {

    public static final String TABLENAME = "VISIT";

    /**
     * Properties of entity Visit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, the key: cursor column offset + 0 and statement parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared with the raw List type, though the column itself holds the converter's text.
         */
        public final static Property LnsModulesEnabled = new Property(1, List.class, "lnsModulesEnabled", false, "LNS_MODULES_ENABLED");
    };

    /**
     * Only used by attachEntity; it stays null when the one-argument constructor is used, so
     * entities are then attached with a null session.
     */
    private DaoSession daoSession;

    private final StringListConverter lnsModulesEnabledConverter = new StringListConverter();

    public VisitDao(DaoConfig config) {
        super(config);
    }
    
    public VisitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'VISIT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LNS_MODULES_ENABLED' TEXT);"); // 1: lnsModulesEnabled
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'VISIT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Visit entity) {
        // Clearing first means a null field leaves its parameter unbound, so SQLite writes NULL
        // rather than a value bound earlier on the same statement.
        stmt.clearBindings();
        // Runs before any field is read, so whatever the entity changes there is what gets saved.
        entity.onBeforeSave();
 
        Long id = entity.getId();
        // With no id the parameter stays NULL, and on insert SQLite picks the rowid, since _id is
        // an INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<String> lnsModulesEnabled = entity.getLnsModulesEnabled();
        if (lnsModulesEnabled != null) {
            stmt.bindString(2, lnsModulesEnabledConverter.convertToDatabaseValue(lnsModulesEnabled));
        }
    }

    @Override
    protected void attachEntity(Visit entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Example: with offset 2 in a wider cursor, the key is column 2 and the module list is
        // column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Visit readEntity(Cursor cursor, int offset) {
        Visit entity = new Visit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : lnsModulesEnabledConverter.convertToEntityProperty(cursor.getString(offset + 1)) // lnsModulesEnabled
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Visit entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Both fields are overwritten, nulls included, so a NULL column clears the list held by
        // the entity.
        entity.setLnsModulesEnabled(cursor.isNull(offset + 1) ? null : lnsModulesEnabledConverter.convertToEntityProperty(cursor.getString(offset + 1)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Visit entity, long rowId) {
        // The rowid is the key itself, so it is copied back: after inserting a Visit with a null
        // id, getId() returns the new rowid.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Visit entity) {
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
