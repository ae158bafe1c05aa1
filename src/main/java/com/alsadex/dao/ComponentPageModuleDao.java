/*
 * Persists ComponentPageModule entities keyed by a String id that the caller supplies, with a name
 * and a List<Container> kept in one TEXT column as the String containersConverter returns. Unlike
 * the Long-keyed DAOs, SQLite does not generate this key: ID is TEXT NOT NULL, so the id has to be
 * set before insert, and updateKeyAfterInsert hands back the id the entity already has. Both
 * readEntity methods share a single column mapping, because the two-argument one creates an empty
 * entity and delegates to the other.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.ComponentPageModule;
import com.alsadex.models.Container;
import com.fasterxml.jackson.core.type.TypeReference;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "COMPONENT_PAGE_MODULE"; the containers are kept as their JSON text.
*/
public class ComponentPageModuleDao extends AbstractDao<ComponentPageModule, String> {

    public static final String TABLENAME = "COMPONENT_PAGE_MODULE";

    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Containers = new Property(2, String.class, "containers", false, "CONTAINERS");
    };

    /**
     * The TypeReference keeps the element type Container available to the converter at runtime;
     * List.class alone would lose it to erasure.
     */
    private final JsonPropertyConverter<List<Container>> containersConverter = new JsonPropertyConverter<List<Container>>(new TypeReference<List<Container>>() {});

    public ComponentPageModuleDao(DaoConfig config) {
        super(config);
    }

    public ComponentPageModuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'COMPONENT_PAGE_MODULE' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'CONTAINERS' TEXT);"); // 2: containers
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMPONENT_PAGE_MODULE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ComponentPageModule entity) {
        stmt.clearBindings();
        // A null id is left unbound, so NULL reaches the NOT NULL primary key and the insert
        // fails.
        if (entity.getId() != null) {
            stmt.bindString(1, entity.getId());
        }
        if (entity.getName() != null) {
            stmt.bindString(2, entity.getName());
        }
        // A null list leaves CONTAINERS NULL and reads back as null, not as an empty list.
        if (entity.getContainers() != null) {
            stmt.bindString(3, containersConverter.convertToDatabaseValue(entity.getContainers()));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ComponentPageModule readEntity(Cursor cursor, int offset) {
        ComponentPageModule entity = new ComponentPageModule();
        // Delegating keeps one copy of the column mapping; it relies on ComponentPageModule having
        // a no-argument constructor.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ComponentPageModule entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContainers(cursor.isNull(offset + 2) ? null : containersConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    protected String updateKeyAfterInsert(ComponentPageModule entity, long rowId) {
        // rowId is ignored because SQLite's row number has nothing to do with a TEXT primary key;
        // the key is the id the entity carried into the insert.
        return entity.getId();
    }

    @Override
    public String getKey(ComponentPageModule entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
