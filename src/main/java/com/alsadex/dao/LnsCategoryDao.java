/*
 * Maps LnsCategory objects to the fourteen-column LNS_CATEGORY table for the greenDAO AbstractDao
 * base class. The table is keyed by a text id that the entity itself supplies. createTable defines
 * the columns in the order of the Properties ordinals, and bindValues turns an entity into
 * statement parameters for writes after calling its onBeforeSave hook. readKey and the readEntity
 * methods turn cursor rows back into entities. attachEntity passes the DaoSession to entities, and
 * _queryLnsModule_LnsCategoryList returns the categories whose ID_MODULE equals a given value
 * through one cached query.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.LnsCategory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "LNS_CATEGORY".
*/
public class LnsCategoryDao extends AbstractDao<LnsCategory, String> {

    public static final String TABLENAME = "LNS_CATEGORY";

    /**
     * Properties of entity LnsCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is column n in createTable, parameter n + 1 in bindValues and cursor column
         * offset + n in readEntity. For example, DEFAULT_SORT_ID has ordinal 13, so it is bound at
         * 14 and read at offset + 13.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property IdModule = new Property(1, String.class, "idModule", false, "ID_MODULE");
        public final static Property IdCategoryParent = new Property(2, String.class, "idCategoryParent", false, "ID_CATEGORY_PARENT");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Display = new Property(5, String.class, "display", false, "DISPLAY");
        /**
         * Color and Count are Integer but Prio is Long, so prio is read with getLong and the other
         * two with getInt; all three are stored in INTEGER columns.
         */
        public final static Property Color = new Property(6, Integer.class, "color", false, "COLOR");
        public final static Property Count = new Property(7, Integer.class, "count", false, "COUNT");
        public final static Property Prio = new Property(8, Long.class, "prio", false, "PRIO");
        public final static Property Icon = new Property(9, String.class, "icon", false, "ICON");
        public final static Property BgImg = new Property(10, String.class, "bgImg", false, "BG_IMG");
        public final static Property Target = new Property(11, String.class, "target", false, "TARGET");
        public final static Property IdFieldDescription = new Property(12, String.class, "idFieldDescription", false, "ID_FIELD_DESCRIPTION");
        public final static Property DefaultSortId = new Property(13, String.class, "defaultSortId", false, "DEFAULT_SORT_ID");
    };

    /**
     * Only the two-argument constructor sets this field. With the one-argument constructor,
     * attachEntity hands entities a null session.
     */
    private DaoSession daoSession;

    /**
     * Null until the first call of _queryLnsModule_LnsCategoryList, which builds the query once
     * and keeps it for later calls.
     */
    private Query<LnsCategory> LnsModule_LnsCategoryListQuery;

    public LnsCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public LnsCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is a TEXT key declared NOT NULL, so SQLite does not generate it. An insert whose
        // entity id is null leaves parameter 1 unbound and fails the constraint.
        db.execSQL("CREATE TABLE " + constraint + "'LNS_CATEGORY' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'ID_MODULE' TEXT," + // 1: idModule
                "'ID_CATEGORY_PARENT' TEXT," + // 2: idCategoryParent
                "'NAME' TEXT," + // 3: name
                "'TYPE' TEXT," + // 4: type
                "'DISPLAY' TEXT," + // 5: display
                "'COLOR' INTEGER," + // 6: color
                "'COUNT' INTEGER," + // 7: count
                "'PRIO' INTEGER," + // 8: prio
                "'ICON' TEXT," + // 9: icon
                "'BG_IMG' TEXT," + // 10: bgImg
                "'TARGET' TEXT," + // 11: target
                "'ID_FIELD_DESCRIPTION' TEXT," + // 12: idFieldDescription
                "'DEFAULT_SORT_ID' TEXT);"); // 13: defaultSortId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LNS_CATEGORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LnsCategory entity) {
        // The base class reuses statements, so the previous entity's bindings are cleared first.
        // Without this, a null field would keep an old value instead of becoming NULL.
        stmt.clearBindings();
        // Called before the getters, so any value the entity sets in its hook is the one written.
        entity.onBeforeSave();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String idModule = entity.getIdModule();
        if (idModule != null) {
            stmt.bindString(2, idModule);
        }
 
        String idCategoryParent = entity.getIdCategoryParent();
        if (idCategoryParent != null) {
            stmt.bindString(3, idCategoryParent);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String display = entity.getDisplay();
        if (display != null) {
            stmt.bindString(6, display);
        }
 
        // Each Integer is unboxed and widened to long for bindLong; a null is skipped and stays
        // NULL after clearBindings.
        Integer color = entity.getColor();
        if (color != null) {
            stmt.bindLong(7, color);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(8, count);
        }
 
        // Prio is already a Long, so it is bound as is; its nullable Long type matches the getLong
        // read in readEntity.
        Long prio = entity.getPrio();
        if (prio != null) {
            stmt.bindLong(9, prio);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(10, icon);
        }
 
        String bgImg = entity.getBgImg();
        if (bgImg != null) {
            stmt.bindString(11, bgImg);
        }
 
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(12, target);
        }
 
        String idFieldDescription = entity.getIdFieldDescription();
        if (idFieldDescription != null) {
            stmt.bindString(13, idFieldDescription);
        }
 
        String defaultSortId = entity.getDefaultSortId();
        if (defaultSortId != null) {
            stmt.bindString(14, defaultSortId);
        }
    }

    @Override
    protected void attachEntity(LnsCategory entity) {
        // The session reaches the entity after the base class hook has run; a DAO built without a
        // session passes null here.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the text ID from the key column at offset without building an entity, or null
        // when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LnsCategory readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the property ordinal, so the same code works when this
        // table's columns do not start at cursor index 0. Each NULL column becomes a null field
        // rather than 0 or an empty string.
        LnsCategory entity = new LnsCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idModule
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // idCategoryParent
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // display
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // color
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // count
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // prio
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // icon
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // bgImg
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // target
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // idFieldDescription
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // defaultSortId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LnsCategory entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor form.
        // It overwrites every field, setting null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIdModule(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdCategoryParent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplay(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setColor(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPrio(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setIcon(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBgImg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTarget(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIdFieldDescription(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDefaultSortId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(LnsCategory entity, long rowId) {
        // rowId is ignored because the text ID, not the SQLite rowid, is the key; the returned key
        // is the one the entity carried when it was bound.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(LnsCategory entity) {
        // A null entity yields a null key instead of an exception.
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
    
    /** Internal query to resolve the "lnsCategoryList" to-many relationship of LnsModule. */
    public List<LnsCategory> _queryLnsModule_LnsCategoryList(String idModule) {
        // The lock covers only the check and the build, so two first callers cannot both build the
        // shared query.
        synchronized (this) {
            if (LnsModule_LnsCategoryListQuery == null) {
                QueryBuilder<LnsCategory> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder at parameter 0, which each call fills with
                // idModule.
                queryBuilder.where(Properties.IdModule.eq(null));
                LnsModule_LnsCategoryListQuery = queryBuilder.build();
            }
        }
        // Each thread works on its own query instance from forCurrentThread, so setParameter here
        // cannot change the value another thread has set.
        Query<LnsCategory> query = LnsModule_LnsCategoryListQuery.forCurrentThread();
        query.setParameter(0, idModule);
        return query.list();
    }

}
