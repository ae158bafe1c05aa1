package com.alsadex.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        AuthDesignProfileDao.createTable(db, ifNotExists);
        AuthLoginDao.createTable(db, ifNotExists);
        AuthNotLoggedDao.createTable(db, ifNotExists);
        AuthStructureDao.createTable(db, ifNotExists);
        BeaconTriggerDao.createTable(db, ifNotExists);
        BottomNavigationDao.createTable(db, ifNotExists);
        BottomNavigationItemDao.createTable(db, ifNotExists);
        DesignDao.createTable(db, ifNotExists);
        ExternalEventDao.createTable(db, ifNotExists);
        GDPRDao.createTable(db, ifNotExists);
        HomeButtonDao.createTable(db, ifNotExists);
        HomeTopButtonDao.createTable(db, ifNotExists);
        InfoEventDao.createTable(db, ifNotExists);
        LeadsEncounterDao.createTable(db, ifNotExists);
        LeadsQRCodeFieldsDao.createTable(db, ifNotExists);
        LeadsQualifierQualifiersDao.createTable(db, ifNotExists);
        MapHDMobilModuleDao.createTable(db, ifNotExists);
        MapModuleDao.createTable(db, ifNotExists);
        MenuTemplateDao.createTable(db, ifNotExists);
        RedirectDao.createTable(db, ifNotExists);
        StartupDao.createTable(db, ifNotExists);
        TimelineDao.createTable(db, ifNotExists);
        TopBarDao.createTable(db, ifNotExists);
        WebLinkModuleDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        AuthDesignProfileDao.dropTable(db, ifExists);
        AuthLoginDao.dropTable(db, ifExists);
        AuthNotLoggedDao.dropTable(db, ifExists);
        AuthStructureDao.dropTable(db, ifExists);
        BeaconTriggerDao.dropTable(db, ifExists);
        BottomNavigationDao.dropTable(db, ifExists);
        BottomNavigationItemDao.dropTable(db, ifExists);
        DesignDao.dropTable(db, ifExists);
        ExternalEventDao.dropTable(db, ifExists);
        GDPRDao.dropTable(db, ifExists);
        HomeButtonDao.dropTable(db, ifExists);
        HomeTopButtonDao.dropTable(db, ifExists);
        InfoEventDao.dropTable(db, ifExists);
        LeadsEncounterDao.dropTable(db, ifExists);
        LeadsQRCodeFieldsDao.dropTable(db, ifExists);
        LeadsQualifierQualifiersDao.dropTable(db, ifExists);
        MapHDMobilModuleDao.dropTable(db, ifExists);
        MapModuleDao.dropTable(db, ifExists);
        MenuTemplateDao.dropTable(db, ifExists);
        RedirectDao.dropTable(db, ifExists);
        StartupDao.dropTable(db, ifExists);
        TimelineDao.dropTable(db, ifExists);
        TopBarDao.dropTable(db, ifExists);
        WebLinkModuleDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AuthDesignProfileDao.class);
        registerDaoClass(AuthLoginDao.class);
        registerDaoClass(AuthNotLoggedDao.class);
        registerDaoClass(AuthStructureDao.class);
        registerDaoClass(BeaconTriggerDao.class);
        registerDaoClass(BottomNavigationDao.class);
        registerDaoClass(BottomNavigationItemDao.class);
        registerDaoClass(DesignDao.class);
        registerDaoClass(ExternalEventDao.class);
        registerDaoClass(GDPRDao.class);
        registerDaoClass(HomeButtonDao.class);
        registerDaoClass(HomeTopButtonDao.class);
        registerDaoClass(InfoEventDao.class);
        registerDaoClass(LeadsEncounterDao.class);
        registerDaoClass(LeadsQRCodeFieldsDao.class);
        registerDaoClass(LeadsQualifierQualifiersDao.class);
        registerDaoClass(MapHDMobilModuleDao.class);
        registerDaoClass(MapModuleDao.class);
        registerDaoClass(MenuTemplateDao.class);
        registerDaoClass(RedirectDao.class);
        registerDaoClass(StartupDao.class);
        registerDaoClass(TimelineDao.class);
        registerDaoClass(TopBarDao.class);
        registerDaoClass(WebLinkModuleDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
