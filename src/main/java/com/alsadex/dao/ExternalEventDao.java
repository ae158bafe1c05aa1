/*
 * Maps ExternalEvent entities to the EXTERNAL_EVENT table, keyed by a Long EVENT_ID that is
 * SQLite's INTEGER PRIMARY KEY and so also the rowid. Besides plain text columns it converts three
 * kinds of value: the langs list through langsConverter to one TEXT value, the start and end dates
 * to epoch milliseconds, and the two Booleans to 1 or 0. bindValues writes these to parameters 1
 * to 13, both readEntity variants undo the same conversions from cursor columns offset to offset +
 * 12, and updateKeyAfterInsert copies the rowid SQLite assigns back onto the entity.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.ExternalEvent;
import com.fasterxml.jackson.core.type.TypeReference;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "EXTERNAL_EVENT".
*/
public class ExternalEventDao extends AbstractDao<ExternalEvent, Long> {

    public static final String TABLENAME = "EXTERNAL_EVENT";

    /**
     * Properties of entity ExternalEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only primary-key property; ordinal n is cursor column offset + n and bind index n +
         * 1, e.g. ModuleId at ordinal 12 binds at 13.
         */
        public final static Property EventId = new Property(0, Long.class, "eventId", true, "EVENT_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Place = new Property(3, String.class, "place", false, "PLACE");
        public final static Property Splash = new Property(4, String.class, "splash", false, "SPLASH");
        public final static Property Timezone = new Property(5, String.class, "timezone", false, "TIMEZONE");
        public final static Property Plang = new Property(6, String.class, "plang", false, "PLANG");
        /**
         * Declared String because the column holds the converted text, while the entity holds a
         * List<String>.
         */
        public final static Property Langs = new Property(7, String.class, "langs", false, "LANGS");
        /**
         * Dates are stored as INTEGER milliseconds since the epoch, not as text.
         */
        public final static Property Start = new Property(8, java.util.Date.class, "start", false, "START");
        public final static Property End = new Property(9, java.util.Date.class, "end", false, "END");
        public final static Property AuthRequired = new Property(10, Boolean.class, "authRequired", false, "AUTH_REQUIRED");
        public final static Property ManuallyAdded = new Property(11, Boolean.class, "manuallyAdded", false, "MANUALLY_ADDED");
        public final static Property ModuleId = new Property(12, String.class, "moduleId", false, "MODULE_ID");
    };

    /**
     * Built once per DAO with a Jackson TypeReference, so the list's element type, String, is
     * known when converting column text back to a list.
     */
    private final JsonPropertyConverter<List<String>> langsConverter = new JsonPropertyConverter<List<String>>(new TypeReference<List<String>>() {});

    public ExternalEventDao(DaoConfig config) {
        super(config);
    }
    
    public ExternalEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // EVENT_ID has no NOT NULL, so inserting with a null id lets SQLite assign the next rowid;
        // START and END hold millisecond values and the two flags hold 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "'EXTERNAL_EVENT' (" + //
                "'EVENT_ID' INTEGER PRIMARY KEY ," + // 0: eventId
                "'NAME' TEXT," + // 1: name
                "'ICON' TEXT," + // 2: icon
                "'PLACE' TEXT," + // 3: place
                "'SPLASH' TEXT," + // 4: splash
                "'TIMEZONE' TEXT," + // 5: timezone
                "'PLANG' TEXT," + // 6: plang
                "'LANGS' TEXT," + // 7: langs
                "'START' INTEGER," + // 8: start
                "'END' INTEGER," + // 9: end
                "'AUTH_REQUIRED' INTEGER," + // 10: authRequired
                "'MANUALLY_ADDED' INTEGER," + // 11: manuallyAdded
                "'MODULE_ID' TEXT);"); // 12: moduleId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EXTERNAL_EVENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ExternalEvent entity) {
        // Clearing first makes every field skipped as null below reach SQLite as NULL, not a value
        // left from the previous bind.
        stmt.clearBindings();
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            // A null eventId leaves parameter 1 NULL so SQLite picks the key; a set value is used
            // as the rowid.
            stmt.bindLong(1, eventId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(4, place);
        }
 
        String splash = entity.getSplash();
        if (splash != null) {
            stmt.bindString(5, splash);
        }
 
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(6, timezone);
        }
 
        String plang = entity.getPlang();
        if (plang != null) {
            stmt.bindString(7, plang);
        }
 
        List<String> langs = entity.getLangs();
        if (langs != null) {
            // The list is turned into one string before binding; an empty list is not null, so it
            // is still converted and stored.
            stmt.bindString(8, langsConverter.convertToDatabaseValue(langs));
        }
 
        java.util.Date start = entity.getStart();
        if (start != null) {
            // getTime gives milliseconds since the epoch, the form readEntity turns back into a
            // Date.
            stmt.bindLong(9, start.getTime());
        }
 
        java.util.Date end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(10, end.getTime());
        }
 
        Boolean authRequired = entity.getAuthRequired();
        if (authRequired != null) {
            // true becomes 1 and false 0, while null leaves the column NULL, so all three states
            // survive the round trip.
            stmt.bindLong(11, authRequired ? 1l: 0l);
        }
 
        Boolean manuallyAdded = entity.getManuallyAdded();
        if (manuallyAdded != null) {
            stmt.bindLong(12, manuallyAdded ? 1l: 0l);
        }
 
        String moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindString(13, moduleId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // EVENT_ID is read as a long; a NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExternalEvent readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps NULL as Java null instead of reading a number from it, so a
        // missing date or flag does not come back as a value.
        ExternalEvent entity = new ExternalEvent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eventId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // place
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // splash
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timezone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // plang
            cursor.isNull(offset + 7) ? null : langsConverter.convertToEntityProperty(cursor.getString(offset + 7)), // langs
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // start
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // end
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // authRequired
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // manuallyAdded
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // moduleId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExternalEvent entity, int offset) {
        entity.setEventId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlace(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSplash(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimezone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlang(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Undoes the conversion bindValues applied, reading the text at column offset + 7.
        entity.setLangs(cursor.isNull(offset + 7) ? null : langsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setStart(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setEnd(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        // Any non-zero stored value reads as true, e.g. 1 gives true and 0 gives false.
        entity.setAuthRequired(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setManuallyAdded(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setModuleId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ExternalEvent entity, long rowId) {
        // EVENT_ID is the rowid, so the value SQLite returns is the key; e.g. a row inserted with
        // a null id that gets rowId 42 leaves the entity with eventId 42, so later updates and
        // deletes find it.
        entity.setEventId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ExternalEvent entity) {
        if(entity != null) {
            // Returns null both for a null entity and for one that has no id yet.
            return entity.getEventId();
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
