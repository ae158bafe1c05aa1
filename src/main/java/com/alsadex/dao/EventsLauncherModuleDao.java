/*
 * Maps EventsLauncherModule entities to the EVENTS_LAUNCHER_MODULE table, keyed by a text ID, with
 * one boolean stored as INTEGER 0 or 1. bindValues writes the fields into statement parameters 1
 * to 3, and readEntity fills them back from cursor columns offset to offset + 2. The variant that
 * returns a new entity builds an empty one and delegates to the filling variant, so the column
 * mapping lives in one place.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.EventsLauncherModule;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EVENTS_LAUNCHER_MODULE".
*/
public class EventsLauncherModuleDao extends AbstractDao<EventsLauncherModule, String> {

    public static final String TABLENAME = "EVENTS_LAUNCHER_MODULE";

    /**
     * Ordinals 0 to 2 equal the cursor offsets and are one below the bind indexes.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property AddCode = new Property(2, Boolean.class, "addCode", false, "ADD_CODE");
    };

    public EventsLauncherModuleDao(DaoConfig config) {
        super(config);
    }

    public EventsLauncherModuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ADD_CODE is INTEGER because SQLite has no boolean type.
        db.execSQL("CREATE TABLE " + constraint + "'EVENTS_LAUNCHER_MODULE' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'ADD_CODE' INTEGER);"); // 2: addCode
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EVENTS_LAUNCHER_MODULE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EventsLauncherModule entity) {
        stmt.clearBindings();
        // A null id leaves parameter 1 as NULL after clearBindings, which the NOT NULL primary key
        // rejects.
        if (entity.getId() != null) {
            stmt.bindString(1, entity.getId());
        }
        if (entity.getName() != null) {
            stmt.bindString(2, entity.getName());
        }
        if (entity.getAddCode() != null) {
            // true is stored as 1 and false as 0; null stays unbound and is stored as NULL.
            stmt.bindLong(3, entity.getAddCode() ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public EventsLauncherModule readEntity(Cursor cursor, int offset) {
        EventsLauncherModule entity = new EventsLauncherModule();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EventsLauncherModule entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any non-zero value reads as true, e.g. 1 or 5 give true and 0 gives false; NULL stays
        // null rather than false.
        entity.setAddCode(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected String updateKeyAfterInsert(EventsLauncherModule entity, long rowId) {
        // The text id is the key, so the SQLite rowId is not used.
        return entity.getId();
    }

    @Override
    public String getKey(EventsLauncherModule entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
