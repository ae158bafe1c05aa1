/*
 * Maps Segments entities to the SEGMENTS table for greenDAO's AbstractDao and also serves the
 * lookup that loads the segments of one module by their ID_MODULE text. Unlike the plain DAOs, it
 * keeps the DaoSession it was built with, hands it to each entity the base class attaches, and
 * calls the entity's onBeforeSave before binding any values. The lookup query is built once under
 * a lock and then reused through per-thread copies.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.Segments;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "SEGMENTS".
*/
public class SegmentsDao extends AbstractDao<Segments, Long> {

    public static final String TABLENAME = "SEGMENTS";

    /**
     * Properties of entity Segments.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals match column indexes and sit one below bind positions; IdModule, ordinal 6, is
         * the column the module lookup filters on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Unik = new Property(1, String.class, "unik", false, "UNIK");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property StartDate = new Property(3, String.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(4, String.class, "endDate", false, "END_DATE");
        public final static Property Enable = new Property(5, Integer.class, "enable", false, "ENABLE");
        public final static Property IdModule = new Property(6, String.class, "idModule", false, "ID_MODULE");
    };

    /**
     * Set only by the two-argument constructor; after the config-only constructor it stays null
     * and attachEntity passes null on.
     */
    private DaoSession daoSession;

    /**
     * Lazily built query cached for every later call of _queryLnsModule_SegmentsList; it is
     * created inside synchronized (this).
     */
    private Query<Segments> LnsModule_SegmentsListQuery;

    public SegmentsDao(DaoConfig config) {
        super(config);
    }
    
    public SegmentsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SEGMENTS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UNIK' TEXT," + // 1: unik
                "'NAME' TEXT," + // 2: name
                "'START_DATE' TEXT," + // 3: startDate
                "'END_DATE' TEXT," + // 4: endDate
                "'ENABLE' INTEGER," + // 5: enable
                "'ID_MODULE' TEXT);"); // 6: idModule
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SEGMENTS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Segments entity) {
        // Clearing first makes each null field below end up as NULL instead of a value left from
        // the previous entity bound to this reused statement.
        stmt.clearBindings();
        // Runs before any getter is read, so whatever it changes on the entity is what gets bound.
        entity.onBeforeSave();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String unik = entity.getUnik();
        if (unik != null) {
            stmt.bindString(2, unik);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(4, startDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(5, endDate);
        }
 
        Integer enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(6, enable);
        }
 
        String idModule = entity.getIdModule();
        if (idModule != null) {
            stmt.bindString(7, idModule);
        }
    }

    @Override
    protected void attachEntity(Segments entity) {
        super.attachEntity(entity);
        // Each time the base class attaches an entity, the entity is given this DAO's session
        // after the superclass call.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Segments readEntity(Cursor cursor, int offset) {
        // The constructor takes only the first six columns; ID_MODULE at offset + 6 is filled
        // afterwards through its setter, so a new column must be added to one of these two steps.
        Segments entity = new Segments( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unik
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // endDate
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // enable
        );
        entity.setIdModule(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Segments entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnik(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnable(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIdModule(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Segments entity, long rowId) {
        // _id aliases SQLite's rowid, so the rowid from the insert is the key and is stored back
        // on the entity.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Segments entity) {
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
    
    /** Internal query to resolve the "segmentsList" to-many relationship of LnsModule. */
    public List<Segments> _queryLnsModule_SegmentsList(String idModule) {
        // The lock covers only creating the cached query; once it exists, calls go straight to the
        // per-thread copy.
        synchronized (this) {
            if (LnsModule_SegmentsListQuery == null) {
                QueryBuilder<Segments> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the actual module id is supplied by
                // setParameter on each call.
                queryBuilder.where(Properties.IdModule.eq(null));
                LnsModule_SegmentsListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting parameter 0 here
        // does not alter the value another thread is about to run with.
        Query<Segments> query = LnsModule_SegmentsListQuery.forCurrentThread();
        query.setParameter(0, idModule);
        // Returns the rows whose ID_MODULE equals idModule.
        return query.list();
    }

}
