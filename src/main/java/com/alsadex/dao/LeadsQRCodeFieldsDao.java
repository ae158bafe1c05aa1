/*
 * Maps LeadsQRCodeFields objects to rows of the LEADS_QRCODE_FIELDS SQLite table through
 * greenDAO's AbstractDao. Each column's position is shared by three places: the ordinal in
 * Properties, the column order in createTable, and the cursor offsets in the two readEntity
 * methods; bindValues uses that position plus one. All of them must change together. Null wrapper
 * fields stay null both ways: their parameters are left unbound, and NULL columns read back as
 * null. Booleans are stored as INTEGER 1 or 0 and read back as true for any non-zero value.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.LeadsQRCodeFields;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "LEADS_QRCODE_FIELDS".
*/
public class LeadsQRCodeFieldsDao extends AbstractDao<LeadsQRCodeFields, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which use their own literals
     * rather than this constant.
     */
    public static final String TABLENAME = "LEADS_QRCODE_FIELDS";

    /**
     * Properties of entity LeadsQRCodeFields.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position in a row, and true marks this as the primary
         * key property, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column name is quoted in createTable because INDEX is an SQL keyword.
         */
        public final static Property Index = new Property(1, Integer.class, "index", false, "INDEX");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Label = new Property(3, String.class, "label", false, "LABEL");
        public final static Property OrderExport = new Property(4, Integer.class, "orderExport", false, "ORDER_EXPORT");
        public final static Property OrderDisplay = new Property(5, Integer.class, "orderDisplay", false, "ORDER_DISPLAY");
        public final static Property IsExported = new Property(6, Boolean.class, "isExported", false, "IS_EXPORTED");
        public final static Property IsDisplayed = new Property(7, Boolean.class, "isDisplayed", false, "IS_DISPLAYED");
        public final static Property IsEditable = new Property(8, Boolean.class, "isEditable", false, "IS_EDITABLE");
        public final static Property IsInQrcode = new Property(9, Boolean.class, "isInQrcode", false, "IS_IN_QRCODE");
        /**
         * The last position, 10, so a row holds eleven columns, read at cursor offsets offset+0
         * through offset+10.
         */
        public final static Property List_id = new Property(10, String.class, "list_id", false, "LIST_ID");
    };

    public LeadsQRCodeFieldsDao(DaoConfig config) {
        super(config);
    }
    
    public LeadsQRCodeFieldsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true yields "CREATE TABLE IF NOT EXISTS ...", which makes repeated calls
        // harmless; false makes a second call fail because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring '_id' as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so an insert that
        // leaves it unbound gets a fresh id, which updateKeyAfterInsert then copies back.
        db.execSQL("CREATE TABLE " + constraint + "'LEADS_QRCODE_FIELDS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'INDEX' INTEGER," + // 1: index
                "'TYPE' TEXT," + // 2: type
                "'LABEL' TEXT," + // 3: label
                "'ORDER_EXPORT' INTEGER," + // 4: orderExport
                "'ORDER_DISPLAY' INTEGER," + // 5: orderDisplay
                "'IS_EXPORTED' INTEGER," + // 6: isExported
                "'IS_DISPLAYED' INTEGER," + // 7: isDisplayed
                "'IS_EDITABLE' INTEGER," + // 8: isEditable
                "'IS_IN_QRCODE' INTEGER," + // 9: isInQrcode
                "'LIST_ID' TEXT);"); // 10: list_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LEADS_QRCODE_FIELDS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LeadsQRCodeFields entity) {
        // The statement is reused across entities, so stale bindings must be cleared; otherwise a
        // null field here would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, equal to the property position plus one: Id at
            // position 0 binds to 1, List_id at position 10 binds to 11.
            stmt.bindLong(1, id);
        }
 
        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(2, index);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(4, label);
        }
 
        Integer orderExport = entity.getOrderExport();
        if (orderExport != null) {
            stmt.bindLong(5, orderExport);
        }
 
        Integer orderDisplay = entity.getOrderDisplay();
        if (orderDisplay != null) {
            stmt.bindLong(6, orderDisplay);
        }
 
        Boolean isExported = entity.getIsExported();
        if (isExported != null) {
            // true is stored as 1 and false as 0, matching the INTEGER column.
            stmt.bindLong(7, isExported ? 1l: 0l);
        }
 
        Boolean isDisplayed = entity.getIsDisplayed();
        if (isDisplayed != null) {
            stmt.bindLong(8, isDisplayed ? 1l: 0l);
        }
 
        Boolean isEditable = entity.getIsEditable();
        if (isEditable != null) {
            stmt.bindLong(9, isEditable ? 1l: 0l);
        }
 
        Boolean isInQrcode = entity.getIsInQrcode();
        if (isInQrcode != null) {
            stmt.bindLong(10, isInQrcode ? 1l: 0l);
        }
 
        String list_id = entity.getList_id();
        if (list_id != null) {
            stmt.bindString(11, list_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, so it is read at offset+0;
        // offset lets the block start later in a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LeadsQRCodeFields readEntity(Cursor cursor, int offset) {
        // Each Boolean is rebuilt by testing getShort against 0, so any non-zero stored value, not
        // only 1, reads back as true.
        LeadsQRCodeFields entity = new LeadsQRCodeFields( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // index
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // label
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // orderExport
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // orderDisplay
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isExported
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isDisplayed
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isEditable
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isInQrcode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // list_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LeadsQRCodeFields entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping; every field is
        // overwritten, so NULL columns clear values already held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIndex(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrderExport(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOrderDisplay(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsExported(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsDisplayed(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIsEditable(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIsInQrcode(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setList_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LeadsQRCodeFields entity, long rowId) {
        // Called after an insert with the new SQLite row id, which equals the primary key because
        // _id aliases the rowid; an entity inserted with a null id and given rowId 7 ends up with
        // id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LeadsQRCodeFields entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows rows of this table to be updated as well as inserted and deleted.
        return true;
    }
    
}
