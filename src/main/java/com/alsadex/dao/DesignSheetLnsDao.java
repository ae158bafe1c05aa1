/*
 * Maps DesignSheetLns entities to and from rows of the DESIGN_SHEET_LNS table through greenDAO's
 * AbstractDao, keyed by a text id. createTable and dropTable manage the schema. bindValues copies
 * entity fields into the insert or update statement, and readKey and the two readEntity methods
 * copy cursor columns back into entities. The column order in Properties, the CREATE TABLE
 * statement, the bind indexes and the cursor offsets must all agree: ordinal n is bind index n + 1
 * and cursor column offset + n. Entities receive the DaoSession when attached, and onBeforeSave
 * runs before any field is bound.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.DesignSheetLns;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DESIGN_SHEET_LNS".
*/
public class DesignSheetLnsDao extends AbstractDao<DesignSheetLns, String> {

    /**
     * Must match the literal table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "DESIGN_SHEET_LNS";

    /**
     * Properties of entity DesignSheetLns.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property; ordinals give cursor offsets and sit one
         * below bind indexes, so Tpl (ordinal 1) is bound at 2 and read at offset + 1.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Tpl = new Property(1, Integer.class, "tpl", false, "TPL");
        public final static Property BtnBgOddCol = new Property(2, String.class, "btnBgOddCol", false, "BTN_BG_ODD_COL");
        public final static Property BtnBgEvCol = new Property(3, String.class, "btnBgEvCol", false, "BTN_BG_EV_COL");
        public final static Property BtnTxtOddCol = new Property(4, String.class, "btnTxtOddCol", false, "BTN_TXT_ODD_COL");
        public final static Property BtnTxtEvCol = new Property(5, String.class, "btnTxtEvCol", false, "BTN_TXT_EV_COL");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null to each entity.
     */
    private DaoSession daoSession;

    public DesignSheetLnsDao(DaoConfig config) {
        super(config);
    }
    
    public DesignSheetLnsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so an entity must carry a non-null id before insert;
        // TPL is the only INTEGER column.
        db.execSQL("CREATE TABLE " + constraint + "'DESIGN_SHEET_LNS' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'TPL' INTEGER," + // 1: tpl
                "'BTN_BG_ODD_COL' TEXT," + // 2: btnBgOddCol
                "'BTN_BG_EV_COL' TEXT," + // 3: btnBgEvCol
                "'BTN_TXT_ODD_COL' TEXT," + // 4: btnTxtOddCol
                "'BTN_TXT_EV_COL' TEXT);"); // 5: btnTxtEvCol
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DESIGN_SHEET_LNS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DesignSheetLns entity) {
        // The statement is reused across entities; clearing first means a field skipped as null
        // below is sent as NULL instead of the previous entity's value.
        stmt.clearBindings();
        // Runs before any getter, so whatever it changes on the entity is what gets bound.
        entity.onBeforeSave();
 
        String id = entity.getId();
        // A null id leaves parameter 1 unbound, which SQLite treats as NULL, and the NOT NULL key
        // then rejects the row.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Integer tpl = entity.getTpl();
        if (tpl != null) {
            // The Integer widens to long for bindLong; readEntity narrows it back with getInt,
            // losing nothing since it began as an int.
            stmt.bindLong(2, tpl);
        }
 
        String btnBgOddCol = entity.getBtnBgOddCol();
        if (btnBgOddCol != null) {
            stmt.bindString(3, btnBgOddCol);
        }
 
        String btnBgEvCol = entity.getBtnBgEvCol();
        if (btnBgEvCol != null) {
            stmt.bindString(4, btnBgEvCol);
        }
 
        String btnTxtOddCol = entity.getBtnTxtOddCol();
        if (btnTxtOddCol != null) {
            stmt.bindString(5, btnTxtOddCol);
        }
 
        String btnTxtEvCol = entity.getBtnTxtEvCol();
        if (btnTxtEvCol != null) {
            stmt.bindString(6, btnTxtEvCol);
        }
    }

    @Override
    protected void attachEntity(DesignSheetLns entity) {
        super.attachEntity(entity);
        // Hands the entity the session after the base class has attached it, using the field that
        // may be null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, leaving the other columns untouched.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DesignSheetLns readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; each isNull check keeps a SQL
        // NULL as Java null rather than reading a number or string from it.
        DesignSheetLns entity = new DesignSheetLns( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // tpl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // btnBgOddCol
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // btnBgEvCol
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // btnTxtOddCol
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // btnTxtEvCol
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DesignSheetLns entity, int offset) {
        // Overwrites every field of an existing entity from the row, including the id, using the
        // same column positions as the constructor variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTpl(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBtnBgOddCol(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBtnBgEvCol(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBtnTxtOddCol(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBtnTxtEvCol(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DesignSheetLns entity, long rowId) {
        // The key is the text id, not SQLite's rowid, so rowId is ignored and the entity keeps the
        // id it was inserted with.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DesignSheetLns entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks these entities as updatable to the AbstractDao base class.
        return true;
    }
    
}
