/*
 * Maps PhotoboothModule entities to the PHOTOBOOTH_MODULE table through greenDAO's AbstractDao,
 * keyed by a text ID. Unlike the note DAOs it keeps no session, does not override attachEntity and
 * calls no onBeforeSave hook before binding. Reading a new entity creates an empty
 * PhotoboothModule and fills it through the three-argument readEntity, so the column mapping is
 * written only once.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.PhotoboothModule;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PHOTOBOOTH_MODULE".
*/
public class PhotoboothModuleDao extends AbstractDao<PhotoboothModule, String> {

    public static final String TABLENAME = "PHOTOBOOTH_MODULE";

    /**
     * Ordinals match the createTable column order and the readEntity offsets, and ordinal plus one
     * is the bind index.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property CguEnabled = new Property(2, Boolean.class, "cguEnabled", false, "CGU_ENABLED");
        public final static Property CguText = new Property(3, String.class, "cguText", false, "CGU_TEXT");
        /**
         * Stored as an INTEGER and read back with getInt.
         */
        public final static Property SendMode = new Property(4, Integer.class, "sendMode", false, "SEND_MODE");
    };

    public PhotoboothModuleDao(DaoConfig config) {
        super(config);
    }

    public PhotoboothModuleDao(DaoConfig config, DaoSession daoSession) {
        // The session goes to the base class only; nothing here keeps it or hands it to entities.
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when asked; otherwise the statement fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PHOTOBOOTH_MODULE' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'CGU_ENABLED' INTEGER," + // 2: cguEnabled
                "'CGU_TEXT' TEXT," + // 3: cguText
                "'SEND_MODE' INTEGER);"); // 4: sendMode
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PHOTOBOOTH_MODULE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PhotoboothModule entity) {
        // Needed because null fields are skipped below, and this clear makes them NULL rather than
        // values left on the reused statement.
        stmt.clearBindings();
        if (entity.getId() != null) {
            // Each getter is called once for the null check and again for the bind.
            stmt.bindString(1, entity.getId());
        }
        if (entity.getName() != null) {
            stmt.bindString(2, entity.getName());
        }
        if (entity.getCguEnabled() != null) {
            // CguEnabled = true binds 1 at index 3, and readEntity turns it back into true since
            // getShort returns 1.
            stmt.bindLong(3, entity.getCguEnabled() ? 1L : 0L);
        }
        if (entity.getCguText() != null) {
            stmt.bindString(4, entity.getCguText());
        }
        if (entity.getSendMode() != null) {
            // The Integer is widened to long for the bind.
            stmt.bindLong(5, entity.getSendMode());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PhotoboothModule readEntity(Cursor cursor, int offset) {
        PhotoboothModule entity = new PhotoboothModule();
        // Delegating keeps one column mapping for both read paths.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhotoboothModule entity, int offset) {
        // With offset 0, id comes from column 0 and sendMode from column 4; any other offset
        // shifts all five alike, and NULL columns become null fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCguEnabled(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setCguText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSendMode(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected String updateKeyAfterInsert(PhotoboothModule entity, long rowId) {
        // The text ID is the key, so the rowId from the insert is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(PhotoboothModule entity) {
        // Returns null for a null entity rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
