/*
 * Maps LnsFieldDescription objects to the LNS_FIELD_DESCRIPTION table through greenDAO's
 * AbstractDao. On save it binds non-null properties to one-based statement slots, and on load it
 * reads columns at a cursor offset in the same order. The key is a caller-supplied TEXT id rather
 * than a row id, so an insert must carry it and nothing is copied back afterwards. It also returns
 * all descriptions whose ID_SECTION matches a given section id, through a query built once and
 * then reused per thread.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.LnsFieldDescription;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "LNS_FIELD_DESCRIPTION".
*/
public class LnsFieldDescriptionDao extends AbstractDao<LnsFieldDescription, String> {

    public static final String TABLENAME = "LNS_FIELD_DESCRIPTION";

    /**
     * Properties of entity LnsFieldDescription.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The TEXT key ID is ordinal 0 and binds at slot 1. Ordinal and bind slot differ by one
         * for every property, up to Searchable at ordinal 4 and slot 5.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property IdSection = new Property(1, Long.class, "idSection", false, "ID_SECTION");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Prio = new Property(3, Integer.class, "prio", false, "PRIO");
        public final static Property Searchable = new Property(4, Boolean.class, "searchable", false, "SEARCHABLE");
    };

    private DaoSession daoSession;

    /**
     * Built lazily on first use by _queryLnsSection_LnsFieldDescriptionList and kept for later
     * calls; it is guarded by this DAO's monitor while being built.
     */
    private Query<LnsFieldDescription> LnsSection_LnsFieldDescriptionListQuery;

    public LnsFieldDescriptionDao(DaoConfig config) {
        super(config);
    }
    
    public LnsFieldDescriptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared NOT NULL, so inserting an entity with a null id fails in SQLite; no row
        // id stands in for a TEXT key.
        db.execSQL("CREATE TABLE " + constraint + "'LNS_FIELD_DESCRIPTION' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'ID_SECTION' INTEGER," + // 1: idSection
                "'TYPE' TEXT," + // 2: type
                "'PRIO' INTEGER," + // 3: prio
                "'SEARCHABLE' INTEGER);"); // 4: searchable
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LNS_FIELD_DESCRIPTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LnsFieldDescription entity) {
        stmt.clearBindings();
        entity.onBeforeSave();
 
        String id = entity.getId();
        // Slot 1 is left NULL when id is null, and the NOT NULL key column then rejects the row.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long idSection = entity.getIdSection();
        if (idSection != null) {
            stmt.bindLong(2, idSection);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        Integer prio = entity.getPrio();
        if (prio != null) {
            stmt.bindLong(4, prio);
        }
 
        Boolean searchable = entity.getSearchable();
        if (searchable != null) {
            // Stored as 1 or 0; readEntity maps any non-zero value back to true.
            stmt.bindLong(5, searchable ? 1l: 0l);
        }
    }

    @Override
    protected void attachEntity(LnsFieldDescription entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the string in column offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LnsFieldDescription readEntity(Cursor cursor, int offset) {
        // Reads offset+0 through offset+4 in Properties order. Example: with offset 0, prio comes
        // from column 3, and a NULL there gives a null Integer.
        LnsFieldDescription entity = new LnsFieldDescription( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idSection
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // prio
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // searchable
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LnsFieldDescription entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIdSection(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrio(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSearchable(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(LnsFieldDescription entity, long rowId) {
        // The row id SQLite returns is ignored, because the key is the entity's own string id,
        // which insert does not change.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(LnsFieldDescription entity) {
        // Null for a null entity or for one with no id set yet.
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
    
    /** Internal query to resolve the "lnsFieldDescriptionList" to-many relationship of LnsSection. */
    public List<LnsFieldDescription> _queryLnsSection_LnsFieldDescriptionList(Long idSection) {
        // Only the lazy build is synchronized. If two threads make the first call at once, the
        // query is still built only once, and later calls skip straight to forCurrentThread.
        synchronized (this) {
            if (LnsSection_LnsFieldDescriptionListQuery == null) {
                QueryBuilder<LnsFieldDescription> queryBuilder = queryBuilder();
                // eq(null) only creates parameter slot 0 for ID_SECTION; the real value is set on
                // each call below.
                queryBuilder.where(Properties.IdSection.eq(null));
                LnsSection_LnsFieldDescriptionListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting parameter 0 here
        // does not disturb a call running on another thread.
        Query<LnsFieldDescription> query = LnsSection_LnsFieldDescriptionListQuery.forCurrentThread();
        query.setParameter(0, idSection);
        // Example: idSection 7 returns every description row whose ID_SECTION is 7, in no order
        // set by this query.
        return query.list();
    }

}
