/*
 * Maps LocsObject entities to and from rows of the LOCS_OBJECT SQLite table for greenDAO's
 * AbstractDao. Rows are keyed by a Long that is SQLite's integer row id. The static createTable
 * and dropTable methods manage the schema, and bindValues writes an entity's fields into an insert
 * or update statement. The two readEntity methods and readKey turn cursor columns back into
 * values. Column order is shared by the Properties ordinals, the CREATE TABLE statement, the bind
 * indexes (ordinal plus one) and the cursor offsets (offset plus ordinal), so all four must change
 * together.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.LocsObject;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LOCS_OBJECT".
*/
public class LocsObjectDao extends AbstractDao<LocsObject, Long> {

    public static final String TABLENAME = "LOCS_OBJECT";

    /**
     * Properties of entity LocsObject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key property; its column is "_id" while the others use upper-case
         * names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FieldId = new Property(1, Long.class, "fieldId", false, "FIELD_ID");
        public final static Property Driveway = new Property(2, String.class, "driveway", false, "DRIVEWAY");
        public final static Property Hall = new Property(3, String.class, "hall", false, "HALL");
        public final static Property Stand = new Property(4, String.class, "stand", false, "STAND");
    };

    /**
     * Set only by the two-argument constructor and handed to each attached entity; with the
     * one-argument constructor it stays null.
     */
    private DaoSession daoSession;

    public LocsObjectDao(DaoConfig config) {
        super(config);
    }
    
    public LocsObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the column an alias for SQLite's row id, so a row
        // inserted with no id gets one from SQLite; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'LOCS_OBJECT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'FIELD_ID' INTEGER," + // 1: fieldId
                "'DRIVEWAY' TEXT," + // 2: driveway
                "'HALL' TEXT," + // 3: hall
                "'STAND' TEXT);"); // 4: stand
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LOCS_OBJECT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LocsObject entity) {
        // Clearing first sets every parameter back to NULL, so a reused statement does not carry a
        // previous entity's values into columns whose getters now return null.
        stmt.clearBindings();
        // Runs before the getters so whatever the entity changes in this hook is what gets bound.
        entity.onBeforeSave();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one more than the property ordinal; a null id leaves the
            // parameter NULL so SQLite assigns the row id.
            stmt.bindLong(1, id);
        }
 
        Long fieldId = entity.getFieldId();
        if (fieldId != null) {
            stmt.bindLong(2, fieldId);
        }
 
        String driveway = entity.getDriveway();
        if (driveway != null) {
            stmt.bindString(3, driveway);
        }
 
        String hall = entity.getHall();
        if (hall != null) {
            stmt.bindString(4, hall);
        }
 
        String stand = entity.getStand();
        if (stand != null) {
            stmt.bindString(5, stand);
        }
    }

    @Override
    protected void attachEntity(LocsObject entity) {
        super.attachEntity(entity);
        // After the base class has registered the entity, it receives the session held by this
        // DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocsObject readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal; with offset 5, for example, hall is read from
        // column 8. Each NULL column becomes a null field rather than 0 or an empty string.
        LocsObject entity = new LocsObject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // fieldId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // driveway
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hall
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // stand
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocsObject entity, int offset) {
        // Refills an existing entity instead of constructing one, using the same offset mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFieldId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDriveway(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHall(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStand(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LocsObject entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so an entity saved with a null id
        // holds its new key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(LocsObject entity) {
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
        // Returning true lets greenDAO run updates against this table.
        return true;
    }
    
}
