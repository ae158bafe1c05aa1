/*
 * Maps MvLnsAnnotationNote entities to the MV_LNS_ANNOTATION_NOTE table for greenDAO's
 * AbstractDao, keyed by a String id that the entity must supply. bindValues first runs the
 * entity's onBeforeSave hook and then writes its ten fields at bind indexes 1 to 10, converting
 * the Boolean isDeleted to 1 or 0. The readEntity methods read the same fields back at offset plus
 * ordinal and turn that integer back into a Boolean. Entities attached by this DAO receive the
 * session passed to the two-argument constructor. Properties ordinals, CREATE TABLE order, bind
 * indexes and cursor offsets must stay in the same sequence.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.MvLnsAnnotationNote;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MV_LNS_ANNOTATION_NOTE".
*/
public class MvLnsAnnotationNoteDao extends AbstractDao<MvLnsAnnotationNote, String> {

    public static final String TABLENAME = "MV_LNS_ANNOTATION_NOTE";

    /**
     * Properties of entity MvLnsAnnotationNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property VisitId = new Property(1, String.class, "visitId", false, "VISIT_ID");
        public final static Property FieldId = new Property(2, String.class, "fieldId", false, "FIELD_ID");
        public final static Property Note = new Property(3, String.class, "note", false, "NOTE");
        public final static Property Text = new Property(4, String.class, "text", false, "TEXT");
        public final static Property OffsetStart = new Property(5, Integer.class, "offsetStart", false, "OFFSET_START");
        public final static Property Length = new Property(6, Integer.class, "length", false, "LENGTH");
        public final static Property Stabilo = new Property(7, String.class, "stabilo", false, "STABILO");
        public final static Property Timestamp = new Property(8, Long.class, "timestamp", false, "TIMESTAMP");
        /**
         * Boolean property kept in an INTEGER column as 1 or 0.
         */
        public final static Property IsDeleted = new Property(9, Boolean.class, "isDeleted", false, "IS_DELETED");
    };

    /**
     * Stays null when the one-argument constructor is used; otherwise it is handed to each
     * attached entity.
     */
    private DaoSession daoSession;

    public MvLnsAnnotationNoteDao(DaoConfig config) {
        super(config);
    }
    
    public MvLnsAnnotationNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so a null or repeated id fails the insert. Timestamp
        // and isDeleted are stored as INTEGER, and every column other than ID accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'MV_LNS_ANNOTATION_NOTE' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'VISIT_ID' TEXT," + // 1: visitId
                "'FIELD_ID' TEXT," + // 2: fieldId
                "'NOTE' TEXT," + // 3: note
                "'TEXT' TEXT," + // 4: text
                "'OFFSET_START' INTEGER," + // 5: offsetStart
                "'LENGTH' INTEGER," + // 6: length
                "'STABILO' TEXT," + // 7: stabilo
                "'TIMESTAMP' INTEGER," + // 8: timestamp
                "'IS_DELETED' INTEGER);"); // 9: isDeleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MV_LNS_ANNOTATION_NOTE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MvLnsAnnotationNote entity) {
        // Resets all parameters to NULL so a reused statement does not keep a previous note's
        // values for fields that are null now.
        stmt.clearBindings();
        // Called before any getter, so any field the hook changes is written with its new value.
        entity.onBeforeSave();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String visitId = entity.getVisitId();
        if (visitId != null) {
            stmt.bindString(2, visitId);
        }
 
        String fieldId = entity.getFieldId();
        if (fieldId != null) {
            stmt.bindString(3, fieldId);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(4, note);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
 
        Integer offsetStart = entity.getOffsetStart();
        if (offsetStart != null) {
            // Integer values widen to long for binding.
            stmt.bindLong(6, offsetStart);
        }
 
        Integer length = entity.getLength();
        if (length != null) {
            stmt.bindLong(7, length);
        }
 
        String stabilo = entity.getStabilo();
        if (stabilo != null) {
            stmt.bindString(8, stabilo);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(9, timestamp);
        }
 
        Boolean isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            // true becomes 1 and false becomes 0; a null isDeleted leaves the column NULL rather
            // than false.
            stmt.bindLong(10, isDeleted ? 1l: 0l);
        }
    }

    @Override
    protected void attachEntity(MvLnsAnnotationNote entity) {
        // The base class registers the entity first; then it is given this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, read at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MvLnsAnnotationNote readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal; with offset 3, for example, text comes from
        // column 7. isDeleted is true for any nonzero stored value, so a stored 2 reads as true,
        // and NULL stays null.
        MvLnsAnnotationNote entity = new MvLnsAnnotationNote( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // visitId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fieldId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // note
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // text
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // offsetStart
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // length
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // stabilo
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // timestamp
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // isDeleted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MvLnsAnnotationNote entity, int offset) {
        // Refills an existing entity using the same column mapping and the same Boolean rule.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVisitId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFieldId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNote(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOffsetStart(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLength(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStabilo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimestamp(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setIsDeleted(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MvLnsAnnotationNote entity, long rowId) {
        // The row id is ignored because the key is the entity's string id.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(MvLnsAnnotationNote entity) {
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
        // Returning true allows greenDAO updates on this table.
        return true;
    }
    
}
