/*
 * Maps GDPR entities to the GDPR table, keyed by an _id INTEGER PRIMARY KEY that doubles as
 * SQLite's rowid. Most fields are text; version is an Integer column, and content is a
 * List<String> stored as one TEXT value through contentConverter. bindValues binds parameters 1 to
 * 7 in Properties order, both readEntity variants read columns offset to offset + 6 and reverse
 * the content conversion, and updateKeyAfterInsert writes the assigned rowid back onto the entity.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.GDPR;
import com.fasterxml.jackson.core.type.TypeReference;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "GDPR".
*/
public class GDPRDao extends AbstractDao<GDPR, Long> {

    public static final String TABLENAME = "GDPR";

    /**
     * Properties of entity GDPR.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset + n and bind index n + 1, e.g. Content at ordinal 3 is
         * bound at 4 and read at offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Version = new Property(1, Integer.class, "version", false, "VERSION");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * Typed String because the column stores the converted text; the entity itself holds a
         * List<String>.
         */
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property CheckBoxTxt = new Property(4, String.class, "checkBoxTxt", false, "CHECK_BOX_TXT");
        public final static Property ConsentBtn = new Property(5, String.class, "consentBtn", false, "CONSENT_BTN");
        public final static Property RefuseBtn = new Property(6, String.class, "refuseBtn", false, "REFUSE_BTN");
    };

    /**
     * Created once per DAO; the TypeReference keeps the List<String> element type for converting
     * column text back to a list.
     */
    private final JsonPropertyConverter<List<String>> contentConverter = new JsonPropertyConverter<List<String>>(new TypeReference<List<String>>() {});

    public GDPRDao(DaoConfig config) {
        super(config);
    }
    
    public GDPRDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and VERSION are INTEGER; CONTENT holds the converted list as TEXT.
        db.execSQL("CREATE TABLE " + constraint + "'GDPR' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'VERSION' INTEGER," + // 1: version
                "'TITLE' TEXT," + // 2: title
                "'CONTENT' TEXT," + // 3: content
                "'CHECK_BOX_TXT' TEXT," + // 4: checkBoxTxt
                "'CONSENT_BTN' TEXT," + // 5: consentBtn
                "'REFUSE_BTN' TEXT);"); // 6: refuseBtn
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GDPR'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GDPR entity) {
        // Clearing first means each null field skipped below is stored as NULL rather than a value
        // kept from the last bound entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            // The Integer widens to long for bindLong, and getInt narrows it back on read without
            // loss.
            stmt.bindLong(2, version);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        List<String> content = entity.getContent();
        if (content != null) {
            // Converted only when non-null; a null list leaves CONTENT NULL, while an empty list
            // is still converted and stored.
            stmt.bindString(4, contentConverter.convertToDatabaseValue(content));
        }
 
        String checkBoxTxt = entity.getCheckBoxTxt();
        if (checkBoxTxt != null) {
            stmt.bindString(5, checkBoxTxt);
        }
 
        String consentBtn = entity.getConsentBtn();
        if (consentBtn != null) {
            stmt.bindString(6, consentBtn);
        }
 
        String refuseBtn = entity.getRefuseBtn();
        if (refuseBtn != null) {
            stmt.bindString(7, refuseBtn);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GDPR readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps a NULL column as Java null, so a missing content stays null and
        // is never passed to the converter.
        GDPR entity = new GDPR( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : contentConverter.convertToEntityProperty(cursor.getString(offset + 3)), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // checkBoxTxt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // consentBtn
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // refuseBtn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GDPR entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same conversion as the constructor variant, here filling an existing entity.
        entity.setContent(cursor.isNull(offset + 3) ? null : contentConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setCheckBoxTxt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setConsentBtn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRefuseBtn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GDPR entity, long rowId) {
        // _id is the rowid, so the returned rowId is the key; e.g. a row inserted with a null id
        // that SQLite numbers 5 leaves the entity with id 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GDPR entity) {
        // Returns null for a null entity, and also for one that has not been inserted and has no
        // id.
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
