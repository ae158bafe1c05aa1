/*
 * Maps DesignListLns objects to a 27-column SQLite table keyed by a text ID, using greenDAO's
 * AbstractDao. Ordinals 0 to 23 are text columns and 24 to 26 are integer columns. That order is
 * repeated in the Properties ordinals, the CREATE TABLE text, the 1-based bind positions in
 * bindValues and the cursor offsets in both readEntity methods, so adding or moving a column means
 * changing all of them in step. Saving flows from the entity's getters through bindValues into a
 * prepared statement. Loading flows from a cursor row into a new or existing entity, and
 * attachEntity passes this DAO's DaoSession on to each attached entity.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.DesignListLns;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DESIGN_LIST_LNS".
*/
public class DesignListLnsDao extends AbstractDao<DesignListLns, String> {

    /**
     * createTable and dropTable quote the same name literally instead of using this constant, so a
     * rename has to change all three.
     */
    public static final String TABLENAME = "DESIGN_LIST_LNS";

    /**
     * Properties of entity DesignListLns.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks this as the key property. "ID" is the column name that queries built
         * from these constants refer to.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Ordinals run without gaps from 0 to 26, so each one doubles as the column's offset
         * within this entity's part of a cursor row.
         */
        public final static Property BgOddCol = new Property(1, String.class, "bgOddCol", false, "BG_ODD_COL");
        public final static Property BgEvenCol = new Property(2, String.class, "bgEvenCol", false, "BG_EVEN_COL");
        public final static Property BgHighCol = new Property(3, String.class, "bgHighCol", false, "BG_HIGH_COL");
        public final static Property TxtOddCol = new Property(4, String.class, "txtOddCol", false, "TXT_ODD_COL");
        public final static Property TxtEvenCol = new Property(5, String.class, "txtEvenCol", false, "TXT_EVEN_COL");
        public final static Property TxtHighCol = new Property(6, String.class, "txtHighCol", false, "TXT_HIGH_COL");
        public final static Property TlOddCol = new Property(7, String.class, "tlOddCol", false, "TL_ODD_COL");
        public final static Property TlEvenCol = new Property(8, String.class, "tlEvenCol", false, "TL_EVEN_COL");
        public final static Property TlHighCol = new Property(9, String.class, "tlHighCol", false, "TL_HIGH_COL");
        public final static Property TlHeaderCol = new Property(10, String.class, "tlHeaderCol", false, "TL_HEADER_COL");
        public final static Property TlFooterCol = new Property(11, String.class, "tlFooterCol", false, "TL_FOOTER_COL");
        public final static Property BorderCol = new Property(12, String.class, "borderCol", false, "BORDER_COL");
        public final static Property ChevCol = new Property(13, String.class, "chevCol", false, "CHEV_COL");
        public final static Property FavBgCol = new Property(14, String.class, "favBgCol", false, "FAV_BG_COL");
        public final static Property FavICol = new Property(15, String.class, "favICol", false, "FAV_ICOL");
        public final static Property LGpBgCol = new Property(16, String.class, "lGpBgCol", false, "L_GP_BG_COL");
        public final static Property LGpTxtCol = new Property(17, String.class, "lGpTxtCol", false, "L_GP_TXT_COL");
        public final static Property LtBgOddCol = new Property(18, String.class, "ltBgOddCol", false, "LT_BG_ODD_COL");
        public final static Property LtBgEvCol = new Property(19, String.class, "ltBgEvCol", false, "LT_BG_EV_COL");
        public final static Property LtBgHighCol = new Property(20, String.class, "ltBgHighCol", false, "LT_BG_HIGH_COL");
        public final static Property LtTxtOddCol = new Property(21, String.class, "ltTxtOddCol", false, "LT_TXT_ODD_COL");
        public final static Property LtTxtEvCol = new Property(22, String.class, "ltTxtEvCol", false, "LT_TXT_EV_COL");
        public final static Property LtTxtHighCol = new Property(23, String.class, "ltTxtHighCol", false, "LT_TXT_HIGH_COL");
        /**
         * Ordinals 24 to 26 are the only columns bound with bindLong and read with getInt; all the
         * others use strings.
         */
        public final static Property MlTitle = new Property(24, Integer.class, "mlTitle", false, "ML_TITLE");
        public final static Property MlSubTitle = new Property(25, Integer.class, "mlSubTitle", false, "ML_SUB_TITLE");
        public final static Property MlSubTitle2 = new Property(26, Integer.class, "mlSubTitle2", false, "ML_SUB_TITLE2");
    };

    /**
     * Stays null when the one-argument constructor is used, and attached entities then receive a
     * null session.
     */
    private DaoSession daoSession;

    public DesignListLnsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session because attachEntity needs it later.
     */
    public DesignListLnsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Yields "CREATE TABLE IF NOT EXISTS ..." when ifNotExists is true, which makes the call
        // harmless on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the Properties classes, with String fields as TEXT and Integer
        // fields as INTEGER. Only ID carries a constraint, so every other column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "'DESIGN_LIST_LNS' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'BG_ODD_COL' TEXT," + // 1: bgOddCol
                "'BG_EVEN_COL' TEXT," + // 2: bgEvenCol
                "'BG_HIGH_COL' TEXT," + // 3: bgHighCol
                "'TXT_ODD_COL' TEXT," + // 4: txtOddCol
                "'TXT_EVEN_COL' TEXT," + // 5: txtEvenCol
                "'TXT_HIGH_COL' TEXT," + // 6: txtHighCol
                "'TL_ODD_COL' TEXT," + // 7: tlOddCol
                "'TL_EVEN_COL' TEXT," + // 8: tlEvenCol
                "'TL_HIGH_COL' TEXT," + // 9: tlHighCol
                "'TL_HEADER_COL' TEXT," + // 10: tlHeaderCol
                "'TL_FOOTER_COL' TEXT," + // 11: tlFooterCol
                "'BORDER_COL' TEXT," + // 12: borderCol
                "'CHEV_COL' TEXT," + // 13: chevCol
                "'FAV_BG_COL' TEXT," + // 14: favBgCol
                "'FAV_ICOL' TEXT," + // 15: favICol
                "'L_GP_BG_COL' TEXT," + // 16: lGpBgCol
                "'L_GP_TXT_COL' TEXT," + // 17: lGpTxtCol
                "'LT_BG_ODD_COL' TEXT," + // 18: ltBgOddCol
                "'LT_BG_EV_COL' TEXT," + // 19: ltBgEvCol
                "'LT_BG_HIGH_COL' TEXT," + // 20: ltBgHighCol
                "'LT_TXT_ODD_COL' TEXT," + // 21: ltTxtOddCol
                "'LT_TXT_EV_COL' TEXT," + // 22: ltTxtEvCol
                "'LT_TXT_HIGH_COL' TEXT," + // 23: ltTxtHighCol
                "'ML_TITLE' INTEGER," + // 24: mlTitle
                "'ML_SUB_TITLE' INTEGER," + // 25: mlSubTitle
                "'ML_SUB_TITLE2' INTEGER);"); // 26: mlSubTitle2
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this gives "DROP TABLE IF EXISTS 'DESIGN_LIST_LNS'". With false,
        // execSQL throws an SQLException when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DESIGN_LIST_LNS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DesignListLns entity) {
        // Nulls are skipped below rather than bound. Without clearing, a statement reused for a
        // second entity would keep the first entity's value in any parameter this entity leaves
        // null.
        stmt.clearBindings();
        // Called before any getter is read, so values the entity adjusts in this hook are the ones
        // persisted.
        entity.onBeforeSave();
 
        // The bind index is the Properties ordinal plus one, so id (ordinal 0) binds at 1. A null
        // id leaves that parameter NULL, which the NOT NULL key column refuses.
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
 
        String bgHighCol = entity.getBgHighCol();
        if (bgHighCol != null) {
            stmt.bindString(4, bgHighCol);
        }
 
        // The txt columns sit at ordinals 4 to 6, so they bind at indices 5 to 7.
        String txtOddCol = entity.getTxtOddCol();
        if (txtOddCol != null) {
            stmt.bindString(5, txtOddCol);
        }
 
        String txtEvenCol = entity.getTxtEvenCol();
        if (txtEvenCol != null) {
            stmt.bindString(6, txtEvenCol);
        }
 
        String txtHighCol = entity.getTxtHighCol();
        if (txtHighCol != null) {
            stmt.bindString(7, txtHighCol);
        }
 
        String tlOddCol = entity.getTlOddCol();
        if (tlOddCol != null) {
            stmt.bindString(8, tlOddCol);
        }
 
        String tlEvenCol = entity.getTlEvenCol();
        if (tlEvenCol != null) {
            stmt.bindString(9, tlEvenCol);
        }
 
        String tlHighCol = entity.getTlHighCol();
        if (tlHighCol != null) {
            stmt.bindString(10, tlHighCol);
        }
 
        // tlHeaderCol and tlFooterCol are ordinals 10 and 11 and bind at 11 and 12.
        String tlHeaderCol = entity.getTlHeaderCol();
        if (tlHeaderCol != null) {
            stmt.bindString(11, tlHeaderCol);
        }
 
        String tlFooterCol = entity.getTlFooterCol();
        if (tlFooterCol != null) {
            stmt.bindString(12, tlFooterCol);
        }
 
        String borderCol = entity.getBorderCol();
        if (borderCol != null) {
            stmt.bindString(13, borderCol);
        }
 
        String chevCol = entity.getChevCol();
        if (chevCol != null) {
            stmt.bindString(14, chevCol);
        }
 
        String favBgCol = entity.getFavBgCol();
        if (favBgCol != null) {
            stmt.bindString(15, favBgCol);
        }
 
        String favICol = entity.getFavICol();
        if (favICol != null) {
            stmt.bindString(16, favICol);
        }
 
        // The lGp pair is ordinals 16 and 17, bound at 17 and 18.
        String lGpBgCol = entity.getLGpBgCol();
        if (lGpBgCol != null) {
            stmt.bindString(17, lGpBgCol);
        }
 
        String lGpTxtCol = entity.getLGpTxtCol();
        if (lGpTxtCol != null) {
            stmt.bindString(18, lGpTxtCol);
        }
 
        // The six lt columns occupy ordinals 18 to 23 and bind indices 19 to 24.
        String ltBgOddCol = entity.getLtBgOddCol();
        if (ltBgOddCol != null) {
            stmt.bindString(19, ltBgOddCol);
        }
 
        String ltBgEvCol = entity.getLtBgEvCol();
        if (ltBgEvCol != null) {
            stmt.bindString(20, ltBgEvCol);
        }
 
        String ltBgHighCol = entity.getLtBgHighCol();
        if (ltBgHighCol != null) {
            stmt.bindString(21, ltBgHighCol);
        }
 
        String ltTxtOddCol = entity.getLtTxtOddCol();
        if (ltTxtOddCol != null) {
            stmt.bindString(22, ltTxtOddCol);
        }
 
        String ltTxtEvCol = entity.getLtTxtEvCol();
        if (ltTxtEvCol != null) {
            stmt.bindString(23, ltTxtEvCol);
        }
 
        String ltTxtHighCol = entity.getLtTxtHighCol();
        if (ltTxtHighCol != null) {
            stmt.bindString(24, ltTxtHighCol);
        }
 
        // The Integer values are unboxed and widened to long for bindLong. A null leaves the
        // parameter NULL, which the column allows.
        Integer mlTitle = entity.getMlTitle();
        if (mlTitle != null) {
            stmt.bindLong(25, mlTitle);
        }
 
        Integer mlSubTitle = entity.getMlSubTitle();
        if (mlSubTitle != null) {
            stmt.bindLong(26, mlSubTitle);
        }
 
        // Ordinal 26 binds at 27, the last parameter. The statement's placeholder count has to
        // match this if a column is added.
        Integer mlSubTitle2 = entity.getMlSubTitle2();
        if (mlSubTitle2 != null) {
            stmt.bindLong(27, mlSubTitle2);
        }
    }

    /**
     * The base attach work runs before the session is set on the entity.
     */
    @Override
    protected void attachEntity(DesignListLns entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column. The offset is nonzero when this entity's columns follow
        // another entity's columns in the same row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DesignListLns readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's parameter order, which matches the column order
        // here. The isNull checks keep SQL NULL as Java null. With offset 10, for example, favICol
        // comes from cursor column 25 and mlSubTitle2 from column 36.
        DesignListLns entity = new DesignListLns( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bgOddCol
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bgEvenCol
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bgHighCol
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // txtOddCol
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // txtEvenCol
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // txtHighCol
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tlOddCol
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tlEvenCol
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tlHighCol
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tlHeaderCol
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tlFooterCol
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // borderCol
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // chevCol
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // favBgCol
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // favICol
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // lGpBgCol
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // lGpTxtCol
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ltBgOddCol
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ltBgEvCol
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ltBgHighCol
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // ltTxtOddCol
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // ltTxtEvCol
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // ltTxtHighCol
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // mlTitle
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // mlSubTitle
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26) // mlSubTitle2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DesignListLns entity, int offset) {
        // Refreshes an existing instance field by field in column order. It neither calls
        // onBeforeSave nor resets the session.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBgOddCol(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBgEvenCol(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBgHighCol(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTxtOddCol(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTxtEvenCol(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTxtHighCol(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTlOddCol(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTlEvenCol(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTlHighCol(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTlHeaderCol(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTlFooterCol(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBorderCol(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setChevCol(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFavBgCol(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFavICol(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLGpBgCol(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLGpTxtCol(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLtBgOddCol(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLtBgEvCol(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLtBgHighCol(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLtTxtOddCol(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLtTxtEvCol(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLtTxtHighCol(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // getInt cannot return null, so the isNull test is what lets these three Integer fields
        // come back as null.
        entity.setMlTitle(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setMlSubTitle(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setMlSubTitle2(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DesignListLns entity, long rowId) {
        // The text key comes from the entity itself, so the rowId SQLite returns from the insert
        // is not used.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DesignListLns entity) {
        // A null entity gives a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class this entity has setters, so already-loaded instances can be
        // refilled through the readEntity overload above.
        return true;
    }
    
}
