/*
 * Maps StructureParamsBinds entities, rows pairing an ID_LNS_STRUCTURE text with an
 * ID_STRUCTURE_PARAMS text and a VALUE, to their table for greenDAO's AbstractDao. It keeps the
 * DaoSession from its two-argument constructor, passes it to every entity the base class attaches,
 * and calls onBeforeSave before binding. _queryLnsStructure_StructureParamsBindsList loads all
 * rows for one structure id through a query built once and reused per thread.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.StructureParamsBinds;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "STRUCTURE_PARAMS_BINDS".
*/
public class StructureParamsBindsDao extends AbstractDao<StructureParamsBinds, Long> {

    public static final String TABLENAME = "STRUCTURE_PARAMS_BINDS";

    /**
     * Properties of entity StructureParamsBinds.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column the per-structure lookup filters on: ordinal 1, bind position 2, cursor
         * offset + 1.
         */
        public final static Property IdLnsStructure = new Property(1, String.class, "idLnsStructure", false, "ID_LNS_STRUCTURE");
        public final static Property IdStructureParams = new Property(2, String.class, "idStructureParams", false, "ID_STRUCTURE_PARAMS");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
    };

    /**
     * Null when the config-only constructor was used, in which case attachEntity hands entities a
     * null session.
     */
    private DaoSession daoSession;

    /**
     * Built on the first lookup call and shared by all later ones.
     */
    private Query<StructureParamsBinds> LnsStructure_StructureParamsBindsListQuery;

    public StructureParamsBindsDao(DaoConfig config) {
        super(config);
    }
    
    public StructureParamsBindsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // These four columns must stay in the same order as the Properties ordinals and the cursor
        // offsets read below.
        db.execSQL("CREATE TABLE " + constraint + "'STRUCTURE_PARAMS_BINDS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ID_LNS_STRUCTURE' TEXT," + // 1: idLnsStructure
                "'ID_STRUCTURE_PARAMS' TEXT," + // 2: idStructureParams
                "'VALUE' TEXT);"); // 3: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STRUCTURE_PARAMS_BINDS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, StructureParamsBinds entity) {
        // Clears the previous entity's bindings; fields left unbound below because they are null
        // are stored as NULL.
        stmt.clearBindings();
        // Called ahead of the getters, so any change it makes to the entity shows up in the bound
        // values.
        entity.onBeforeSave();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String idLnsStructure = entity.getIdLnsStructure();
        if (idLnsStructure != null) {
            stmt.bindString(2, idLnsStructure);
        }
 
        String idStructureParams = entity.getIdStructureParams();
        if (idStructureParams != null) {
            stmt.bindString(3, idStructureParams);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    protected void attachEntity(StructureParamsBinds entity) {
        super.attachEntity(entity);
        // Done after the superclass attach, on every entity the base class attaches.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StructureParamsBinds readEntity(Cursor cursor, int offset) {
        StructureParamsBinds entity = new StructureParamsBinds( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idLnsStructure
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // idStructureParams
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StructureParamsBinds entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdLnsStructure(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdStructureParams(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(StructureParamsBinds entity, long rowId) {
        // The insert's rowid is the _id value, since _id is declared INTEGER PRIMARY KEY, and is
        // copied onto the entity.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(StructureParamsBinds entity) {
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
    
    /** Internal query to resolve the "structureParamsBindsList" to-many relationship of LnsStructure. */
    public List<StructureParamsBinds> _queryLnsStructure_StructureParamsBindsList(String idLnsStructure) {
        // Only the one-time creation is locked, so two threads arriving together still build the
        // query once.
        synchronized (this) {
            if (LnsStructure_StructureParamsBindsListQuery == null) {
                QueryBuilder<StructureParamsBinds> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, replaced with the real structure id
                // on each call.
                queryBuilder.where(Properties.IdLnsStructure.eq(null));
                LnsStructure_StructureParamsBindsListQuery = queryBuilder.build();
            }
        }
        // The per-thread copy keeps this call's parameter apart from other threads using the same
        // cached query.
        Query<StructureParamsBinds> query = LnsStructure_StructureParamsBindsListQuery.forCurrentThread();
        query.setParameter(0, idLnsStructure);
        return query.list();
    }

}
