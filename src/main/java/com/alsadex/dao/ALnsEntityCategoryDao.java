/*
 * Maps ALnsEntityCategory objects to rows of a three-column SQLite table that pairs an entity id
 * string with a category id string, on top of greenDAO's AbstractDao. createTable and dropTable
 * manage the schema. bindValues fills insert and update statements from the getters, and the
 * readEntity methods rebuild objects from cursor columns in the order createTable declares them.
 * Every attached entity receives the DaoSession, and a lazily built query returns the rows whose
 * ID_ENTITY equals a given id.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.ALnsEntityCategory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "ALNS_ENTITY_CATEGORY".
*/
public class ALnsEntityCategoryDao extends AbstractDao<ALnsEntityCategory, Long> {

    public static final String TABLENAME = "ALNS_ENTITY_CATEGORY";

    /**
     * Properties of entity ALnsEntityCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdEntity = new Property(1, String.class, "idEntity", false, "ID_ENTITY");
        public final static Property IdCategory = new Property(2, String.class, "idCategory", false, "ID_CATEGORY");
    };

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use and then reused by every call of the relation lookup below.
     */
    private Query<ALnsEntityCategory> LnsEntity_ALnsEntityCategoryListQuery;

    public ALnsEntityCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public ALnsEntityCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ALNS_ENTITY_CATEGORY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ID_ENTITY' TEXT," + // 1: idEntity
                "'ID_CATEGORY' TEXT);"); // 2: idCategory
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ALNS_ENTITY_CATEGORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ALnsEntityCategory entity) {
        stmt.clearBindings();
        // Runs the entity's own pre-save hook before any getter is read, so the values the hook
        // leaves are the ones that get bound.
        entity.onBeforeSave();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters start at 1 while property ordinals start at 0, so id binds to
            // 1, idEntity to 2 and idCategory to 3. A null field stays unbound, and after
            // clearBindings it is written as NULL.
            stmt.bindLong(1, id);
        }
 
        String idEntity = entity.getIdEntity();
        if (idEntity != null) {
            stmt.bindString(2, idEntity);
        }
 
        String idCategory = entity.getIdCategory();
        if (idCategory != null) {
            stmt.bindString(3, idCategory);
        }
    }

    @Override
    protected void attachEntity(ALnsEntityCategory entity) {
        super.attachEntity(entity);
        // Gives each loaded or inserted entity the session it came through, so the entity can
        // reach other DAOs for its relations.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ALnsEntityCategory readEntity(Cursor cursor, int offset) {
        // The offset lets the same mapping read a row that starts further into a wider cursor;
        // offset 3 reads columns 3, 4 and 5. Any SQL NULL becomes a null field.
        ALnsEntityCategory entity = new ALnsEntityCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idEntity
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // idCategory
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ALnsEntityCategory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdEntity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdCategory(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ALnsEntityCategory entity, long rowId) {
        // If id was null at insert, SQLite chose the INTEGER PRIMARY KEY itself, and that rowid is
        // copied back so the object carries its real key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ALnsEntityCategory entity) {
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
    
    /** Internal query to resolve the "aLnsEntityCategoryList" to-many relationship of LnsEntity. */
    public List<ALnsEntityCategory> _queryLnsEntity_ALnsEntityCategoryList(String idEntity) {
        // Only the lazy build is locked, so two threads making the first call cannot both build
        // and assign the query.
        synchronized (this) {
            if (LnsEntity_ALnsEntityCategoryListQuery == null) {
                QueryBuilder<ALnsEntityCategory> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0, which setParameter fills on
                // every call.
                queryBuilder.where(Properties.IdEntity.eq(null));
                LnsEntity_ALnsEntityCategoryListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own instance, so setting the parameter
        // here does not disturb another thread running the same query.
        Query<ALnsEntityCategory> query = LnsEntity_ALnsEntityCategoryListQuery.forCurrentThread();
        query.setParameter(0, idEntity);
        return query.list();
    }

}
