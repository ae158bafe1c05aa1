/*
 * Maps TopBar entities to the TOP_BAR table for greenDAO's AbstractDao, storing the background
 * text as is and the list of TopBarItem objects as one TEXT column through a JSON property
 * converter. The converter runs only for non-null values: a null list is stored as NULL, and a
 * NULL column reads back as a null list without reaching the converter.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.TopBar;
import com.alsadex.models.TopBarItem;
import com.fasterxml.jackson.core.type.TypeReference;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "TOP_BAR".
*/
public class TopBarDao extends AbstractDao<TopBar, Long> {

    public static final String TABLENAME = "TOP_BAR";

    /**
     * Properties of entity TopBar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bg = new Property(1, String.class, "bg", false, "BG");
        /**
         * Declared as String because the column holds the list's serialized text, while the entity
         * field is a List<TopBarItem>.
         */
        public final static Property TopBarItemList = new Property(2, String.class, "topBarItemList", false, "TOP_BAR_ITEM_LIST");
    };

    /**
     * The anonymous TypeReference subclass keeps the full generic type List<TopBarItem> at
     * runtime, which a plain class literal would lose; this one converter instance serves every
     * read and write of the DAO.
     */
    private final JsonPropertyConverter<List<TopBarItem>> topBarItemListConverter = new JsonPropertyConverter<List<TopBarItem>>(new TypeReference<List<TopBarItem>>() {});

    public TopBarDao(DaoConfig config) {
        super(config);
    }
    
    public TopBarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TOP_BAR' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BG' TEXT," + // 1: bg
                "'TOP_BAR_ITEM_LIST' TEXT);"); // 2: topBarItemList
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TOP_BAR'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TopBar entity) {
        // Clears the previous entity's bindings so null fields below become NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bg = entity.getBg();
        if (bg != null) {
            stmt.bindString(2, bg);
        }
 
        List<TopBarItem> topBarItemList = entity.getTopBarItemList();
        if (topBarItemList != null) {
            // The list is converted to its text form and bound at position 3; an empty list still
            // goes through the converter rather than being stored as NULL.
            stmt.bindString(3, topBarItemListConverter.convertToDatabaseValue(topBarItemList));
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TopBar readEntity(Cursor cursor, int offset) {
        TopBar entity = new TopBar( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bg
            cursor.isNull(offset + 2) ? null : topBarItemListConverter.convertToEntityProperty(cursor.getString(offset + 2)) // topBarItemList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TopBar entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Same conversion as the constructor-based readEntity, applied to an existing instance.
        entity.setTopBarItemList(cursor.isNull(offset + 2) ? null : topBarItemListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TopBar entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the insert's rowid is the key and is stored on the
        // entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TopBar entity) {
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
