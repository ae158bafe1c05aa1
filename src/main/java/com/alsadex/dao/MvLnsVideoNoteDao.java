/*
 * Maps MvLnsVideoNote entities to the MV_LNS_VIDEO_NOTE table through greenDAO's AbstractDao,
 * keyed by a text ID. A row has the same columns as a photo note plus a THUMB text column at the
 * end. Column position is shared by the Properties ordinals, createTable, bindValues and both
 * readEntity methods, so a change to one must be repeated in the others. Writes pass through the
 * entity's onBeforeSave before binding, and each loaded entity is given this DAO's session through
 * attachEntity.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.MvLnsVideoNote;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MV_LNS_VIDEO_NOTE".
*/
public class MvLnsVideoNoteDao extends AbstractDao<MvLnsVideoNote, String> {

    public static final String TABLENAME = "MV_LNS_VIDEO_NOTE";

    /**
     * Properties of entity MvLnsVideoNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the text primary key; each ordinal is the cursor offset in readEntity, and
         * the same ordinal plus one is the bind index in bindValues.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property VisitId = new Property(1, String.class, "visitId", false, "VISIT_ID");
        public final static Property Uri = new Property(2, String.class, "uri", false, "URI");
        public final static Property Timestamp = new Property(3, Long.class, "timestamp", false, "TIMESTAMP");
        /**
         * Kept as INTEGER 1 or 0, with null allowed.
         */
        public final static Property IsDeleted = new Property(4, Boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property AzureBlob = new Property(5, String.class, "azureBlob", false, "AZURE_BLOB");
        /**
         * The last column: ordinal 6, bind index 7, created as the final TEXT column.
         */
        public final static Property Thumb = new Property(6, String.class, "thumb", false, "THUMB");
    };

    /**
     * Left null by the config-only constructor, in which case entities are attached with a null
     * session.
     */
    private DaoSession daoSession;

    public MvLnsVideoNoteDao(DaoConfig config) {
        super(config);
    }
    
    public MvLnsVideoNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false the plain CREATE TABLE fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MV_LNS_VIDEO_NOTE' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'VISIT_ID' TEXT," + // 1: visitId
                "'URI' TEXT," + // 2: uri
                "'TIMESTAMP' INTEGER," + // 3: timestamp
                "'IS_DELETED' INTEGER," + // 4: isDeleted
                "'AZURE_BLOB' TEXT," + // 5: azureBlob
                "'THUMB' TEXT);"); // 6: thumb
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The IF EXISTS clause keeps a drop of a missing table from throwing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MV_LNS_VIDEO_NOTE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MvLnsVideoNote entity) {
        // Without this, a field that is null on this entity would keep the value bound for the
        // previous one, since null fields below are skipped rather than bound.
        stmt.clearBindings();
        // Must come first so the values read by the getters are the ones after onBeforeSave has
        // run.
        entity.onBeforeSave();
 
        String id = entity.getId();
        if (id != null) {
            // Index 1 is the ID; a null ID stays unbound and fails the NOT NULL primary key on
            // insert.
            stmt.bindString(1, id);
        }
 
        String visitId = entity.getVisitId();
        if (visitId != null) {
            stmt.bindString(2, visitId);
        }
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(3, uri);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }
 
        Boolean isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            // A true flag binds 1 at index 5 and comes back as true because getShort gives 1,
            // which is not 0.
            stmt.bindLong(5, isDeleted ? 1l: 0l);
        }
 
        String azureBlob = entity.getAzureBlob();
        if (azureBlob != null) {
            stmt.bindString(6, azureBlob);
        }
 
        String thumb = entity.getThumb();
        if (thumb != null) {
            // Index 7 matches ordinal 6; an unbound thumb is stored as NULL.
            stmt.bindString(7, thumb);
        }
    }

    @Override
    protected void attachEntity(MvLnsVideoNote entity) {
        super.attachEntity(entity);
        // Hands the entity the session this DAO was created with, after the base attach.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in the first column of the entity's block.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MvLnsVideoNote readEntity(Cursor cursor, int offset) {
        // offset marks this entity's first cursor column: with offset 0 thumb is read from column
        // 6, with offset 2 from column 8. A NULL column gives a null field, never 0, false or an
        // empty string.
        MvLnsVideoNote entity = new MvLnsVideoNote( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // visitId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uri
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isDeleted
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // azureBlob
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // thumb
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MvLnsVideoNote entity, int offset) {
        // Fills an existing object field by field in the same order as the constructor path, the
        // ID included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVisitId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUri(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIsDeleted(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setAzureBlob(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumb(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MvLnsVideoNote entity, long rowId) {
        // The text ID is the key, so the SQLite rowId is not used.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(MvLnsVideoNote entity) {
        // A null entity gives a null key.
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
