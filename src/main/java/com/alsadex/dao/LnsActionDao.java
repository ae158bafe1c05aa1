/*
 * Maps LnsAction objects to the LNS_ACTION table for the greenDAO AbstractDao base class; SQLite
 * can assign the table's integer key on insert. bindValues calls the entity's onBeforeSave hook,
 * then writes its fields as statement parameters. readEntity reads them back by column position,
 * and updateKeyAfterInsert copies a generated key onto the entity. attachEntity hands the
 * DaoSession to each entity the base class attaches. _queryLnsStructure_LnsActionList lists the
 * actions whose ID_STRUCTURE matches a given value, using one query that is built once and shared.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.LnsAction;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "LNS_ACTION".
*/
public class LnsActionDao extends AbstractDao<LnsAction, Long> {

    public static final String TABLENAME = "LNS_ACTION";

    /**
     * Properties of entity LnsAction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property ordinals are column positions: bindValues binds at ordinal plus one because
         * SQLite parameters count from 1, and readEntity reads at offset plus ordinal. The CREATE
         * column list, the binds and the reads must stay in this order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdStructure = new Property(1, String.class, "idStructure", false, "ID_STRUCTURE");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property JsonParams = new Property(3, String.class, "jsonParams", false, "JSON_PARAMS");
        /**
         * WHERE is an SQL keyword; the single quotes around the column names in createTable let
         * SQLite accept it as a column name there.
         */
        public final static Property Where = new Property(4, Integer.class, "where", false, "WHERE");
        public final static Property Prio = new Property(5, Integer.class, "prio", false, "PRIO");
    };

    /**
     * Only the two-argument constructor sets this field. A DAO made with the one-argument
     * constructor passes null to every entity in attachEntity.
     */
    private DaoSession daoSession;

    /**
     * Null until the first relation lookup, which builds the query and keeps it for later calls.
     * The null check and the assignment run under this DAO's monitor.
     */
    private Query<LnsAction> LnsStructure_LnsActionListQuery;

    public LnsActionDao(DaoConfig config) {
        super(config);
    }
    
    public LnsActionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is an alias of the SQLite rowid and is nullable here, so a
        // row inserted with a null id gets a key chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'LNS_ACTION' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ID_STRUCTURE' TEXT," + // 1: idStructure
                "'TYPE' TEXT," + // 2: type
                "'JSON_PARAMS' TEXT," + // 3: jsonParams
                "'WHERE' INTEGER," + // 4: where
                "'PRIO' INTEGER);"); // 5: prio
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LNS_ACTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LnsAction entity) {
        stmt.clearBindings();
        // Runs before any getter is read, so whatever the entity changes in onBeforeSave is what
        // gets bound.
        entity.onBeforeSave();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String idStructure = entity.getIdStructure();
        if (idStructure != null) {
            stmt.bindString(2, idStructure);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String jsonParams = entity.getJsonParams();
        if (jsonParams != null) {
            stmt.bindString(4, jsonParams);
        }
 
        // Integer values widen to long for bindLong; a null is skipped and, after clearBindings,
        // is written as NULL.
        Integer where = entity.getWhere();
        if (where != null) {
            stmt.bindLong(5, where);
        }
 
        Integer prio = entity.getPrio();
        if (prio != null) {
            stmt.bindLong(6, prio);
        }
    }

    @Override
    protected void attachEntity(LnsAction entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, without building an entity; a NULL column yields
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LnsAction readEntity(Cursor cursor, int offset) {
        LnsAction entity = new LnsAction( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idStructure
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // jsonParams
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // where
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // prio
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LnsAction entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdStructure(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJsonParams(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWhere(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPrio(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LnsAction entity, long rowId) {
        // For this table SQLite's rowId is the key, so it is stored on the entity and returned.
        // For example, an entity inserted with a null id into an empty table gets id 1, and 1 is
        // returned.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(LnsAction entity) {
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
    
    /** Internal query to resolve the "lnsActionList" to-many relationship of LnsStructure. */
    public List<LnsAction> _queryLnsStructure_LnsActionList(String idStructure) {
        synchronized (this) {
            // Only the null check and the one-time build are locked, so two threads making the
            // first call cannot both build the shared query.
            if (LnsStructure_LnsActionListQuery == null) {
                QueryBuilder<LnsAction> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real idStructure is set on every call
                // before the query runs.
                queryBuilder.where(Properties.IdStructure.eq(null));
                LnsStructure_LnsActionListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting parameter 0
        // does not disturb the same query running on another thread.
        Query<LnsAction> query = LnsStructure_LnsActionListQuery.forCurrentThread();
        query.setParameter(0, idStructure);
        return query.list();
    }

}
