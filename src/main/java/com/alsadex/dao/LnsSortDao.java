/*
 * Maps LnsSort entities to rows of the LNS_SORT table. Properties, the DDL in createTable,
 * bindValues and the readEntity methods share one seven-column order, in which the bind index is
 * the ordinal plus one. The text ID column is the key, so the caller supplies it before insert and
 * updateKeyAfterInsert ignores SQLite's row id. A cached query lists the rows whose ID_MODULE
 * equals a given text id, built once under a lock and then used through a per-thread instance.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.LnsSort;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "LNS_SORT".
*/
public class LnsSortDao extends AbstractDao<LnsSort, String> {

    /**
     * Must equal the quoted table name written separately in both SQL statements below.
     */
    public static final String TABLENAME = "LNS_SORT";

    /**
     * Properties of entity LnsSort.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the column positions used for binding and reading; only Id has the
         * primary-key flag.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property IdModule = new Property(1, String.class, "idModule", false, "ID_MODULE");
        public final static Property FieldDescriptionId = new Property(2, String.class, "fieldDescriptionId", false, "FIELD_DESCRIPTION_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        /**
         * DefaultSort and OrderAsc are Booleans kept in INTEGER columns as 1, 0 or NULL.
         */
        public final static Property DefaultSort = new Property(5, Boolean.class, "defaultSort", false, "DEFAULT_SORT");
        public final static Property OrderAsc = new Property(6, Boolean.class, "orderAsc", false, "ORDER_ASC");
    };

    /**
     * Null when the DAO is built with the one-argument constructor, and passed as-is to entities
     * in attachEntity.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call of _queryLnsModule_LnsSortList and reused for every later call.
     */
    private Query<LnsSort> LnsModule_LnsSortListQuery;

    public LnsSortDao(DaoConfig config) {
        super(config);
    }
    
    public LnsSortDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so every row needs a caller-supplied id, and inserting
        // a second row with the same id violates the key.
        db.execSQL("CREATE TABLE " + constraint + "'LNS_SORT' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'ID_MODULE' TEXT," + // 1: idModule
                "'FIELD_DESCRIPTION_ID' TEXT," + // 2: fieldDescriptionId
                "'NAME' TEXT," + // 3: name
                "'TYPE' TEXT," + // 4: type
                "'DEFAULT_SORT' INTEGER," + // 5: defaultSort
                "'ORDER_ASC' INTEGER);"); // 6: orderAsc
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LNS_SORT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LnsSort entity) {
        // Prevents values bound for an earlier entity from leaking into slots this entity leaves
        // null.
        stmt.clearBindings();
        // Invoked before the getters, so any field the entity adjusts here is the value stored.
        entity.onBeforeSave();
 
        String id = entity.getId();
        if (id != null) {
            // Slot 1 holds the key. A null id leaves it unbound, which the NOT NULL column
            // rejects.
            stmt.bindString(1, id);
        }
 
        String idModule = entity.getIdModule();
        if (idModule != null) {
            stmt.bindString(2, idModule);
        }
 
        String fieldDescriptionId = entity.getFieldDescriptionId();
        if (fieldDescriptionId != null) {
            stmt.bindString(3, fieldDescriptionId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        Boolean defaultSort = entity.getDefaultSort();
        if (defaultSort != null) {
            // Example: defaultSort true binds 1L at index 6, false binds 0L, and null leaves the
            // slot as NULL.
            stmt.bindLong(6, defaultSort ? 1l: 0l);
        }
 
        Boolean orderAsc = entity.getOrderAsc();
        if (orderAsc != null) {
            stmt.bindLong(7, orderAsc ? 1l: 0l);
        }
    }

    @Override
    protected void attachEntity(LnsSort entity) {
        super.attachEntity(entity);
        // Passes the session given at construction to the entity after the base class attaches it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from the column at offset, with NULL mapped to null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LnsSort readEntity(Cursor cursor, int offset) {
        // Columns are read starting at offset, in the same order as the constructor arguments; SQL
        // NULLs become Java nulls.
        LnsSort entity = new LnsSort( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idModule
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fieldDescriptionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // defaultSort
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // orderAsc
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LnsSort entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIdModule(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFieldDescriptionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Nonzero reads as true, so any stored value other than 0 or NULL gives true.
        entity.setDefaultSort(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setOrderAsc(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(LnsSort entity, long rowId) {
        // The key is the entity's own text id; rowId plays no part because ID is not the row id.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(LnsSort entity) {
        // Returns null for a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows updates by key against existing LNS_SORT rows.
        return true;
    }
    
    /** Internal query to resolve the "lnsSortList" to-many relationship of LnsModule. */
    public List<LnsSort> _queryLnsModule_LnsSortList(String idModule) {
        // The lock covers only the one-time build, so concurrent first calls produce a single
        // cached query.
        synchronized (this) {
            if (LnsModule_LnsSortListQuery == null) {
                QueryBuilder<LnsSort> queryBuilder = queryBuilder();
                // The null here is a placeholder for parameter index 0, replaced by idModule on
                // each call.
                queryBuilder.where(Properties.IdModule.eq(null));
                LnsModule_LnsSortListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy of the query, so setting the parameter does not disturb
        // another thread's run.
        Query<LnsSort> query = LnsModule_LnsSortListQuery.forCurrentThread();
        query.setParameter(0, idModule);
        // Runs the query with no ORDER BY, so the rows come back in no defined order.
        return query.list();
    }

}
