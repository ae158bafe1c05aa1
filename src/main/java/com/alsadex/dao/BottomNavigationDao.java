/*
 * Maps BottomNavigation entities, which hold only a nullable Long id, to a one-column table whose
 * _id is the primary key. createTable and dropTable run their SQL directly on the database they
 * are given. The overridden callbacks are called by greenDAO's AbstractDao: bindValues fills
 * insert and update statements, readKey and both readEntity methods turn cursor rows into keys and
 * objects, and updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.BottomNavigation;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BOTTOM_NAVIGATION".
*/
public class BottomNavigationDao extends AbstractDao<BottomNavigation, Long> {

    /**
     * DaoConfig reads this field and the Properties class by reflection when DaoMaster registers
     * the DAO, so both names must stay as they are.
     */
    public static final String TABLENAME = "BOTTOM_NAVIGATION";

    /**
     * Properties of entity BottomNavigation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the column's position in the table and in cursor reads; the true flag marks
         * it as the primary key that getKey and loads by key use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };

    public BottomNavigationDao(DaoConfig config) {
        super(config);
    }
    
    public BottomNavigationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there; with false SQLite raises an error instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'BOTTOM_NAVIGATION' (" + //
                "'_id' INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BOTTOM_NAVIGATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BottomNavigation entity) {
        // The same compiled statement is reused for many entities, so old bindings are cleared
        // first; a parameter then left unbound, such as a null id, is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the row, so the same code can read rows in
        // which other columns come first; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BottomNavigation readEntity(Cursor cursor, int offset) {
        BottomNavigation entity = new BottomNavigation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BottomNavigation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BottomNavigation entity, long rowId) {
        // rowId is the id SQLite gave the new row, which for an INTEGER PRIMARY KEY column is the
        // key itself: an entity inserted with a null id that lands in row 7 comes back with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BottomNavigation entity) {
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
