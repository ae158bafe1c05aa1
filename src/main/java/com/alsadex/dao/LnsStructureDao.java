/*
 * Maps LnsStructure entities to rows of the LNS_STRUCTURE table. The column order fixed in
 * Properties and createTable is followed by bindValues when writing and by both readEntity methods
 * when reading. Text columns go through bindString and getString, Boolean columns are stored as
 * INTEGER 1 or 0, and the two Long columns are plain INTEGERs. The key is the caller-supplied text
 * ID, so updateKeyAfterInsert returns the entity's own id, and attached entities receive this
 * DAO's session.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.LnsStructure;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LNS_STRUCTURE".
*/
public class LnsStructureDao extends AbstractDao<LnsStructure, String> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "LNS_STRUCTURE";

    /**
     * Properties of entity LnsStructure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 8 match the column order in createTable and set bind indexes (ordinal + 1)
         * and cursor positions (offset + ordinal).
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Unik = new Property(1, String.class, "unik", false, "UNIK");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * ProfilEditable and PhotoEditable are Booleans stored as INTEGER 1, 0 or NULL.
         */
        public final static Property ProfilEditable = new Property(3, Boolean.class, "profilEditable", false, "PROFIL_EDITABLE");
        public final static Property PhotoEditable = new Property(4, Boolean.class, "photoEditable", false, "PHOTO_EDITABLE");
        public final static Property EmailField = new Property(5, String.class, "emailField", false, "EMAIL_FIELD");
        public final static Property IdModule = new Property(6, String.class, "idModule", false, "ID_MODULE");
        /**
         * IdBadgeStructure and IdLnsStructureParams are the only Long properties, mapped to
         * INTEGER columns and handled with bindLong and getLong.
         */
        public final static Property IdBadgeStructure = new Property(7, Long.class, "idBadgeStructure", false, "ID_BADGE_STRUCTURE");
        public final static Property IdLnsStructureParams = new Property(8, Long.class, "idLnsStructureParams", false, "ID_LNS_STRUCTURE_PARAMS");
    };

    /**
     * Left null by the one-argument constructor and handed unchanged to entities in attachEntity.
     */
    private DaoSession daoSession;

    public LnsStructureDao(DaoConfig config) {
        super(config);
    }
    
    public LnsStructureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has no foreign-key constraints, so SQLite does not check that ID_MODULE,
        // ID_BADGE_STRUCTURE or ID_LNS_STRUCTURE_PARAMS point at existing rows.
        db.execSQL("CREATE TABLE " + constraint + "'LNS_STRUCTURE' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'UNIK' TEXT," + // 1: unik
                "'NAME' TEXT," + // 2: name
                "'PROFIL_EDITABLE' INTEGER," + // 3: profilEditable
                "'PHOTO_EDITABLE' INTEGER," + // 4: photoEditable
                "'EMAIL_FIELD' TEXT," + // 5: emailField
                "'ID_MODULE' TEXT," + // 6: idModule
                "'ID_BADGE_STRUCTURE' INTEGER," + // 7: idBadgeStructure
                "'ID_LNS_STRUCTURE_PARAMS' INTEGER);"); // 8: idLnsStructureParams
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LNS_STRUCTURE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LnsStructure entity) {
        // Clears the reused statement, because each null field below is skipped and would
        // otherwise keep the previous entity's binding.
        stmt.clearBindings();
        // Runs before the getters, so changes the entity makes in this hook are stored.
        entity.onBeforeSave();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, and the NOT NULL key column then rejects the
            // insert.
            stmt.bindString(1, id);
        }
 
        String unik = entity.getUnik();
        if (unik != null) {
            stmt.bindString(2, unik);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Boolean profilEditable = entity.getProfilEditable();
        if (profilEditable != null) {
            // Example: profilEditable true binds 1L at index 4, false binds 0L, and null leaves
            // NULL.
            stmt.bindLong(4, profilEditable ? 1l: 0l);
        }
 
        Boolean photoEditable = entity.getPhotoEditable();
        if (photoEditable != null) {
            stmt.bindLong(5, photoEditable ? 1l: 0l);
        }
 
        String emailField = entity.getEmailField();
        if (emailField != null) {
            stmt.bindString(6, emailField);
        }
 
        String idModule = entity.getIdModule();
        if (idModule != null) {
            stmt.bindString(7, idModule);
        }
 
        Long idBadgeStructure = entity.getIdBadgeStructure();
        if (idBadgeStructure != null) {
            // idBadgeStructure binds at index 8 because its ordinal is 7.
            stmt.bindLong(8, idBadgeStructure);
        }
 
        Long idLnsStructureParams = entity.getIdLnsStructureParams();
        if (idLnsStructureParams != null) {
            stmt.bindLong(9, idLnsStructureParams);
        }
    }

    @Override
    protected void attachEntity(LnsStructure entity) {
        super.attachEntity(entity);
        // Gives the entity the session supplied at construction, after the base class has attached
        // it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the text key from the column at offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LnsStructure readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal; for example, idLnsStructureParams is read
        // at offset + 8 with getLong, and NULL becomes null.
        LnsStructure entity = new LnsStructure( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unik
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // profilEditable
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // photoEditable
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // emailField
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // idModule
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // idBadgeStructure
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // idLnsStructureParams
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LnsStructure entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUnik(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any nonzero stored value reads as true; 0 reads as false.
        entity.setProfilEditable(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setPhotoEditable(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setEmailField(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIdModule(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdBadgeStructure(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        // The last column, ordinal 8, is read with getLong into the Long field.
        entity.setIdLnsStructureParams(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(LnsStructure entity, long rowId) {
        // rowId is not used because the key is the text ID column, so the entity keeps the id it
        // was inserted with.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(LnsStructure entity) {
        // Gives null rather than throwing for a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets the base class update existing rows by key.
        return true;
    }
    
}
