/*
 * Maps DesignListCat objects to rows of a twelve-column SQLite table keyed by a text ID, on top of
 * greenDAO's AbstractDao. The column order lives in several places that must agree: the Properties
 * ordinals, the CREATE TABLE text, the 1-based positions in bindValues and the cursor offsets in
 * the readers. Saving runs from the entity's getters through bindValues into a prepared statement.
 * Loading runs from a cursor row into a new or existing entity, and attachEntity hands this DAO's
 * DaoSession to each attached entity.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.DesignListCat;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DESIGN_LIST_CAT".
*/
public class DesignListCatDao extends AbstractDao<DesignListCat, String> {

    /**
     * The SQL in createTable and dropTable spells this name out again rather than using the
     * constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "DESIGN_LIST_CAT";

    /**
     * Properties of entity DesignListCat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key column. Each ordinal equals the column's position in createTable
         * and its cursor offset from the start of this entity's columns, and is one less than its
         * bind index in bindValues.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property BgOddCol = new Property(1, String.class, "bgOddCol", false, "BG_ODD_COL");
        public final static Property BgEvenCol = new Property(2, String.class, "bgEvenCol", false, "BG_EVEN_COL");
        public final static Property TlOddCol = new Property(3, String.class, "tlOddCol", false, "TL_ODD_COL");
        public final static Property TlEvenCol = new Property(4, String.class, "tlEvenCol", false, "TL_EVEN_COL");
        public final static Property CtBgOddCol = new Property(5, String.class, "ctBgOddCol", false, "CT_BG_ODD_COL");
        public final static Property CtBgEvCol = new Property(6, String.class, "ctBgEvCol", false, "CT_BG_EV_COL");
        public final static Property CtTxtOdCol = new Property(7, String.class, "ctTxtOdCol", false, "CT_TXT_OD_COL");
        public final static Property CtTxtEvCol = new Property(8, String.class, "ctTxtEvCol", false, "CT_TXT_EV_COL");
        public final static Property FavBgCol = new Property(9, String.class, "favBgCol", false, "FAV_BG_COL");
        public final static Property FavICol = new Property(10, String.class, "favICol", false, "FAV_ICOL");
        /**
         * The only non-text column: it is stored as INTEGER, bound by widening the Integer to
         * long, and read back with getInt.
         */
        public final static Property MlTitle = new Property(11, Integer.class, "mlTitle", false, "ML_TITLE");
    };

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;

    public DesignListCatDao(DaoConfig config) {
        super(config);
    }
    
    public DesignListCatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads "CREATE TABLE IF NOT EXISTS 'DESIGN_LIST_CAT'
        // (...)", so calling it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is the only constrained column. Every other column accepts NULL, which is how a null
        // getter value ends up stored.
        db.execSQL("CREATE TABLE " + constraint + "'DESIGN_LIST_CAT' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'BG_ODD_COL' TEXT," + // 1: bgOddCol
                "'BG_EVEN_COL' TEXT," + // 2: bgEvenCol
                "'TL_ODD_COL' TEXT," + // 3: tlOddCol
                "'TL_EVEN_COL' TEXT," + // 4: tlEvenCol
                "'CT_BG_ODD_COL' TEXT," + // 5: ctBgOddCol
                "'CT_BG_EV_COL' TEXT," + // 6: ctBgEvCol
                "'CT_TXT_OD_COL' TEXT," + // 7: ctTxtOdCol
                "'CT_TXT_EV_COL' TEXT," + // 8: ctTxtEvCol
                "'FAV_BG_COL' TEXT," + // 9: favBgCol
                "'FAV_ICOL' TEXT," + // 10: favICol
                "'ML_TITLE' INTEGER);"); // 11: mlTitle
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws an SQLException if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DESIGN_LIST_CAT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DesignListCat entity) {
        // The statement is reused from one entity to the next and null fields are skipped below.
        // Clearing first is what makes a skipped field NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
        // Runs before any getter is read, so whatever the entity changes in this hook is what gets
        // written.
        entity.onBeforeSave();
 
        // Bind positions are 1-based, one more than the Properties ordinal. A null id leaves
        // parameter 1 NULL, which the NOT NULL primary key rejects.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String bgOddCol = entity.getBgOddCol();
        if (bgOddCol != null) {
            stmt.bindString(2, bgOddCol);
        }
 
        String bgEvenCol = entity.getBgEvenCol();
        if (bgEvenCol != null) {
            stmt.bindString(3, bgEvenCol);
        }
 
        String tlOddCol = entity.getTlOddCol();
        if (tlOddCol != null) {
            stmt.bindString(4, tlOddCol);
        }
 
        String tlEvenCol = entity.getTlEvenCol();
        if (tlEvenCol != null) {
            stmt.bindString(5, tlEvenCol);
        }
 
        String ctBgOddCol = entity.getCtBgOddCol();
        if (ctBgOddCol != null) {
            stmt.bindString(6, ctBgOddCol);
        }
 
        String ctBgEvCol = entity.getCtBgEvCol();
        if (ctBgEvCol != null) {
            stmt.bindString(7, ctBgEvCol);
        }
 
        String ctTxtOdCol = entity.getCtTxtOdCol();
        if (ctTxtOdCol != null) {
            stmt.bindString(8, ctTxtOdCol);
        }
 
        String ctTxtEvCol = entity.getCtTxtEvCol();
        if (ctTxtEvCol != null) {
            stmt.bindString(9, ctTxtEvCol);
        }
 
        String favBgCol = entity.getFavBgCol();
        if (favBgCol != null) {
            stmt.bindString(10, favBgCol);
        }
 
        String favICol = entity.getFavICol();
        if (favICol != null) {
            stmt.bindString(11, favICol);
        }
 
        // A null here leaves parameter 12 NULL; otherwise the value is unboxed and widened for
        // bindLong.
        Integer mlTitle = entity.getMlTitle();
        if (mlTitle != null) {
            stmt.bindLong(12, mlTitle);
        }
    }

    /**
     * The base attach work runs before the session is set on the entity.
     */
    @Override
    protected void attachEntity(DesignListCat entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column. The offset is where this entity's columns begin in the row,
        // which is 0 for a plain select on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DesignListCat readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, and each isNull check keeps SQL NULL as Java null.
        // getInt has no null result, so the Integer field depends on that check. With offset 3,
        // for example, mlTitle is read from cursor column 14.
        DesignListCat entity = new DesignListCat( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bgOddCol
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bgEvenCol
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tlOddCol
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tlEvenCol
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ctBgOddCol
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ctBgEvCol
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ctTxtOdCol
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ctTxtEvCol
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // favBgCol
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // favICol
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // mlTitle
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DesignListCat entity, int offset) {
        // Refills an existing instance in the same column order without creating a new one. It
        // does not call onBeforeSave or touch the session.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBgOddCol(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBgEvenCol(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTlOddCol(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTlEvenCol(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCtBgOddCol(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCtBgEvCol(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCtTxtOdCol(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCtTxtEvCol(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFavBgCol(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFavICol(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMlTitle(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DesignListCat entity, long rowId) {
        // The key is the string the entity already carries, so the rowId returned by the insert is
        // not used.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DesignListCat entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class this entity has setters, so loaded instances can be refilled
        // through the readEntity overload that takes an existing entity.
        return true;
    }
    
}
