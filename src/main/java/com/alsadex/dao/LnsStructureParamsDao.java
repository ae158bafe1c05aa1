/*
 * Maps LnsStructureParams entities to rows of the LNS_STRUCTURE_PARAMS table. One seven-column
 * order, shared by Properties, createTable, bindValues and both readEntity methods, has a Long
 * key, a text ID_STRUCTURE and five Boolean flags stored as INTEGER 1, 0 or NULL. The key lives in
 * _id, declared INTEGER PRIMARY KEY, so an entity inserted with a null id gets a row id from
 * SQLite, which updateKeyAfterInsert copies back onto it.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.LnsStructureParams;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LNS_STRUCTURE_PARAMS".
*/
public class LnsStructureParamsDao extends AbstractDao<LnsStructureParams, Long> {

    public static final String TABLENAME = "LNS_STRUCTURE_PARAMS";

    /**
     * Properties of entity LnsStructureParams.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 follow createTable's order. Id maps to the _id column, and it alone has
         * the primary-key flag.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdStructure = new Property(1, String.class, "idStructure", false, "ID_STRUCTURE");
        /**
         * StartD through Links are the five Boolean properties, each persisted as 1, 0 or NULL.
         */
        public final static Property StartD = new Property(2, Boolean.class, "startD", false, "START_D");
        public final static Property EndD = new Property(3, Boolean.class, "endD", false, "END_D");
        public final static Property Img = new Property(4, Boolean.class, "img", false, "IMG");
        public final static Property H_img = new Property(5, Boolean.class, "h_img", false, "H_IMG");
        public final static Property Links = new Property(6, Boolean.class, "links", false, "LINKS");
    };

    /**
     * Null when the one-argument constructor is used, and passed unchanged to entities by
     * attachEntity.
     */
    private DaoSession daoSession;

    public LnsStructureParamsDao(DaoConfig config) {
        super(config);
    }
    
    public LnsStructureParamsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' INTEGER PRIMARY KEY aliases SQLite's row id, so inserts may leave it empty and let
        // SQLite number the row.
        db.execSQL("CREATE TABLE " + constraint + "'LNS_STRUCTURE_PARAMS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ID_STRUCTURE' TEXT," + // 1: idStructure
                "'START_D' INTEGER," + // 2: startD
                "'END_D' INTEGER," + // 3: endD
                "'IMG' INTEGER," + // 4: img
                "'H_IMG' INTEGER," + // 5: h_img
                "'LINKS' INTEGER);"); // 6: links
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LNS_STRUCTURE_PARAMS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LnsStructureParams entity) {
        // Needed because null fields are skipped below; without clearing, the reused statement
        // would keep an earlier entity's value in those slots.
        stmt.clearBindings();
        // Called before the getters, so the stored values reflect anything this hook changes.
        entity.onBeforeSave();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, and SQLite then assigns the row id on insert.
            stmt.bindLong(1, id);
        }
 
        String idStructure = entity.getIdStructure();
        if (idStructure != null) {
            stmt.bindString(2, idStructure);
        }
 
        Boolean startD = entity.getStartD();
        if (startD != null) {
            // Example: startD true binds 1L at index 3, false binds 0L, and null leaves NULL, so
            // the column keeps three states.
            stmt.bindLong(3, startD ? 1l: 0l);
        }
 
        Boolean endD = entity.getEndD();
        if (endD != null) {
            stmt.bindLong(4, endD ? 1l: 0l);
        }
 
        Boolean img = entity.getImg();
        if (img != null) {
            stmt.bindLong(5, img ? 1l: 0l);
        }
 
        Boolean h_img = entity.getH_img();
        if (h_img != null) {
            // h_img has ordinal 5 and therefore binds at index 6.
            stmt.bindLong(6, h_img ? 1l: 0l);
        }
 
        Boolean links = entity.getLinks();
        if (links != null) {
            stmt.bindLong(7, links ? 1l: 0l);
        }
    }

    @Override
    protected void attachEntity(LnsStructureParams entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, gives it the session supplied at construction.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at offset as a Long, with NULL mapped to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LnsStructureParams readEntity(Cursor cursor, int offset) {
        // Reads from offset in column order, turning each flag into true for nonzero, false for 0
        // and null for NULL.
        LnsStructureParams entity = new LnsStructureParams( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idStructure
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // startD
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // endD
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // img
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // h_img
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // links
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LnsStructureParams entity, int offset) {
        // Refreshes every field of an existing instance, overwriting earlier values, including
        // with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdStructure(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartD(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setEndD(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setImg(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setH_img(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setLinks(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LnsStructureParams entity, long rowId) {
        // Example: inserting with a null id that SQLite stores as row 12 sets the entity's id to
        // 12 and returns 12 as its key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(LnsStructureParams entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows updates by key on this table.
        return true;
    }
    
}
