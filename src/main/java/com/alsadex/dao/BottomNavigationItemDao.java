/*
 * Persists BottomNavigationItem entities in a thirteen-column table: a Long key, two names, two
 * Integer fields, icon and colour strings, a lock flag and a Redirect object. The ordinals in
 * Properties fix the column order, and the CREATE TABLE text, the 1-based bind indexes in
 * bindValues and the cursor offsets in both readEntity methods all follow it, so adding or moving
 * a column means changing all four places together. The Redirect has no column of its own type; it
 * is written as the String that redirectConverter returns and rebuilt from that String on each
 * read. The lock flag is stored as 1 or 0.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.BottomNavigationItem;
import com.alsadex.models.Redirect;
import com.fasterxml.jackson.core.type.TypeReference;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BOTTOM_NAVIGATION_ITEM".
*/
public class BottomNavigationItemDao extends AbstractDao<BottomNavigationItem, Long> {

    public static final String TABLENAME = "BOTTOM_NAVIGATION_ITEM";

    /**
     * Properties of entity BottomNavigationItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position: bindValues binds it at ordinal plus one and the
         * read methods take it at offset plus ordinal, so IsLocked, ordinal 11, is bound at index
         * 12 and read at offset + 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Name2 = new Property(2, String.class, "name2", false, "NAME2");
        public final static Property DisplayName = new Property(3, Integer.class, "displayName", false, "DISPLAY_NAME");
        public final static Property DisplayName2 = new Property(4, Integer.class, "displayName2", false, "DISPLAY_NAME2");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property IconSelect = new Property(6, String.class, "iconSelect", false, "ICON_SELECT");
        public final static Property TextColor = new Property(7, String.class, "textColor", false, "TEXT_COLOR");
        public final static Property TextSelectColor = new Property(8, String.class, "textSelectColor", false, "TEXT_SELECT_COLOR");
        public final static Property BackgroundColor = new Property(9, String.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property BackgroundSelectColor = new Property(10, String.class, "backgroundSelectColor", false, "BACKGROUND_SELECT_COLOR");
        public final static Property IsLocked = new Property(11, Boolean.class, "isLocked", false, "IS_LOCKED");
        /**
         * Declared as String because the column holds the converted text, even though the entity's
         * getter returns a Redirect.
         */
        public final static Property Redirect = new Property(12, String.class, "redirect", false, "REDIRECT");
    };

    /**
     * The anonymous TypeReference subclass captures the target type, Redirect, at runtime so the
     * converter knows what to rebuild from the stored text; this one instance serves every read
     * and write made through this DAO object.
     */
    private final JsonPropertyConverter<Redirect> redirectConverter = new JsonPropertyConverter<Redirect>(new TypeReference<Redirect>() {});

    public BottomNavigationItemDao(DaoConfig config) {
        super(config);
    }
    
    public BottomNavigationItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Long, Integer and Boolean fields become INTEGER columns, String fields and the converted
        // Redirect become TEXT; no column except _id has a constraint, so each of the others may
        // be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'BOTTOM_NAVIGATION_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'NAME2' TEXT," + // 2: name2
                "'DISPLAY_NAME' INTEGER," + // 3: displayName
                "'DISPLAY_NAME2' INTEGER," + // 4: displayName2
                "'ICON' TEXT," + // 5: icon
                "'ICON_SELECT' TEXT," + // 6: iconSelect
                "'TEXT_COLOR' TEXT," + // 7: textColor
                "'TEXT_SELECT_COLOR' TEXT," + // 8: textSelectColor
                "'BACKGROUND_COLOR' TEXT," + // 9: backgroundColor
                "'BACKGROUND_SELECT_COLOR' TEXT," + // 10: backgroundSelectColor
                "'IS_LOCKED' INTEGER," + // 11: isLocked
                "'REDIRECT' TEXT);"); // 12: redirect
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BOTTOM_NAVIGATION_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BottomNavigationItem entity) {
        // Clearing first keeps values from the previous entity bound with this statement out of
        // this row; every field skipped below because it is null is therefore stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(3, name2);
        }
 
        // Integer values are widened to long for bindLong without loss, and getInt on read returns
        // the same value.
        Integer displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindLong(4, displayName);
        }
 
        Integer displayName2 = entity.getDisplayName2();
        if (displayName2 != null) {
            stmt.bindLong(5, displayName2);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        String iconSelect = entity.getIconSelect();
        if (iconSelect != null) {
            stmt.bindString(7, iconSelect);
        }
 
        String textColor = entity.getTextColor();
        if (textColor != null) {
            stmt.bindString(8, textColor);
        }
 
        String textSelectColor = entity.getTextSelectColor();
        if (textSelectColor != null) {
            stmt.bindString(9, textSelectColor);
        }
 
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(10, backgroundColor);
        }
 
        String backgroundSelectColor = entity.getBackgroundSelectColor();
        if (backgroundSelectColor != null) {
            stmt.bindString(11, backgroundSelectColor);
        }
 
        Boolean isLocked = entity.getIsLocked();
        if (isLocked != null) {
            // true is stored as 1 and false as 0; a null flag leaves the column NULL, which reads
            // back as null rather than false.
            stmt.bindLong(12, isLocked ? 1l: 0l);
        }
 
        Redirect redirect = entity.getRedirect();
        if (redirect != null) {
            // Only a non-null Redirect reaches the converter, so convertToDatabaseValue is never
            // called with null from here; a null Redirect leaves the column NULL.
            stmt.bindString(13, redirectConverter.convertToDatabaseValue(redirect));
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BottomNavigationItem readEntity(Cursor cursor, int offset) {
        // Arguments go in column order and must match the entity constructor's parameter order;
        // every NULL column becomes null rather than a default such as 0 or false, and for the
        // lock flag any non-zero stored value reads as true.
        BottomNavigationItem entity = new BottomNavigationItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name2
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // displayName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // displayName2
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // iconSelect
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // textColor
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // textSelectColor
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // backgroundColor
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // backgroundSelectColor
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isLocked
            cursor.isNull(offset + 12) ? null : redirectConverter.convertToEntityProperty(cursor.getString(offset + 12)) // redirect
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BottomNavigationItem entity, int offset) {
        // Fills an existing object instead of building one; its column mapping repeats the
        // constructor call above, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName2(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplayName(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDisplayName2(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIconSelect(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTextColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTextSelectColor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBackgroundColor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBackgroundSelectColor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // getShort(...) != 0 turns the stored integer back into a flag: 1 gives true, 0 gives
        // false.
        entity.setIsLocked(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        // A NULL column skips the converter entirely and sets the Redirect to null.
        entity.setRedirect(cursor.isNull(offset + 12) ? null : redirectConverter.convertToEntityProperty(cursor.getString(offset + 12)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BottomNavigationItem entity, long rowId) {
        // The key comes from SQLite's row id because _id is an INTEGER PRIMARY KEY; an item saved
        // with a null id gets the number SQLite chose.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BottomNavigationItem entity) {
        // A null entity yields a null key instead of throwing.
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
