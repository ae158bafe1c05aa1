/*
 * Ties the schema together: the schema version, the create and drop calls for each table, the
 * SQLiteOpenHelper subclasses that use them, and the registration of each DAO class whose configs
 * newSession passes to a DaoSession. A database is opened through an OpenHelper subclass, whose
 * onCreate builds the tables, then wrapped in a DaoMaster, from which sessions are made. Each DAO
 * class appears in createAllTables, dropAllTables and the constructor alike; DaoSession fetches a
 * config for each class it knows from the map filled here, and a DAO whose table is never created
 * fails on first use.
 */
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
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file; raising it
     * sends an existing database through onUpgrade, which in DevOpenHelper deletes all data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists reaches every DAO unchanged; with false, the first table that already exists
        // makes execSQL throw and the tables after it are not created.
        LnsModuleDao.createTable(db, ifNotExists);
        LnsSettingsDao.createTable(db, ifNotExists);
        LnsEntityDao.createTable(db, ifNotExists);
        LnsCategoryDao.createTable(db, ifNotExists);
        ALnsEntityCategoryDao.createTable(db, ifNotExists);
        LnsSortDao.createTable(db, ifNotExists);
        LnsFieldDao.createTable(db, ifNotExists);
        LnsFieldDescriptionDao.createTable(db, ifNotExists);
        LnsSectionDao.createTable(db, ifNotExists);
        LnsStructureDao.createTable(db, ifNotExists);
        LnsStructureParamsDao.createTable(db, ifNotExists);
        LnsActionDao.createTable(db, ifNotExists);
        LnsMarkerDao.createTable(db, ifNotExists);
        BadgeStructureDao.createTable(db, ifNotExists);
        StructureParamsBindsDao.createTable(db, ifNotExists);
        SegmentsDao.createTable(db, ifNotExists);
        LocsObjectDao.createTable(db, ifNotExists);
        FileObjectDao.createTable(db, ifNotExists);
        CommentDao.createTable(db, ifNotExists);
        VisitDao.createTable(db, ifNotExists);
        MvLnsDao.createTable(db, ifNotExists);
        MvLnsAnnotationNoteDao.createTable(db, ifNotExists);
        MvLnsAudioNoteDao.createTable(db, ifNotExists);
        MvLnsPhotoNoteDao.createTable(db, ifNotExists);
        MvLnsVideoNoteDao.createTable(db, ifNotExists);
        MvLnsWrittenNoteDao.createTable(db, ifNotExists);
        DesignListLnsDao.createTable(db, ifNotExists);
        DesignListCatDao.createTable(db, ifNotExists);
        DesignSheetLnsDao.createTable(db, ifNotExists);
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
        ComponentPageModuleDao.createTable(db, ifNotExists);
        EventsLauncherModuleDao.createTable(db, ifNotExists);
        PhotoboothModuleDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, missing tables are skipped, so the call also works on a database
        // where only some tables exist; with false, the first missing table stops the run.
        LnsModuleDao.dropTable(db, ifExists);
        LnsSettingsDao.dropTable(db, ifExists);
        LnsEntityDao.dropTable(db, ifExists);
        LnsCategoryDao.dropTable(db, ifExists);
        ALnsEntityCategoryDao.dropTable(db, ifExists);
        LnsSortDao.dropTable(db, ifExists);
        LnsFieldDao.dropTable(db, ifExists);
        LnsFieldDescriptionDao.dropTable(db, ifExists);
        LnsSectionDao.dropTable(db, ifExists);
        LnsStructureDao.dropTable(db, ifExists);
        LnsStructureParamsDao.dropTable(db, ifExists);
        LnsActionDao.dropTable(db, ifExists);
        LnsMarkerDao.dropTable(db, ifExists);
        BadgeStructureDao.dropTable(db, ifExists);
        StructureParamsBindsDao.dropTable(db, ifExists);
        SegmentsDao.dropTable(db, ifExists);
        LocsObjectDao.dropTable(db, ifExists);
        FileObjectDao.dropTable(db, ifExists);
        CommentDao.dropTable(db, ifExists);
        VisitDao.dropTable(db, ifExists);
        MvLnsDao.dropTable(db, ifExists);
        MvLnsAnnotationNoteDao.dropTable(db, ifExists);
        MvLnsAudioNoteDao.dropTable(db, ifExists);
        MvLnsPhotoNoteDao.dropTable(db, ifExists);
        MvLnsVideoNoteDao.dropTable(db, ifExists);
        MvLnsWrittenNoteDao.dropTable(db, ifExists);
        DesignListLnsDao.dropTable(db, ifExists);
        DesignListCatDao.dropTable(db, ifExists);
        DesignSheetLnsDao.dropTable(db, ifExists);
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
        ComponentPageModuleDao.dropTable(db, ifExists);
        EventsLauncherModuleDao.dropTable(db, ifExists);
        PhotoboothModuleDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because SQLiteOpenHelper's onUpgrade is abstract and is not implemented here, so
     * each subclass has to decide how to move between schema versions.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // false suffices because SQLiteOpenHelper only calls onCreate for a database that has
            // no version yet, where no table should exist.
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
            // Drops with ifExists true and rebuilds through onCreate, so for any old and new
            // version every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // super stores db and the version; each registerDaoClass then adds one DaoConfig, keyed by
        // DAO class, to daoConfigMap, built from the class's TABLENAME and Properties, which
        // DaoSession later clones.
        super(db, SCHEMA_VERSION);
        registerDaoClass(LnsModuleDao.class);
        registerDaoClass(LnsSettingsDao.class);
        registerDaoClass(LnsEntityDao.class);
        registerDaoClass(LnsCategoryDao.class);
        registerDaoClass(ALnsEntityCategoryDao.class);
        registerDaoClass(LnsSortDao.class);
        registerDaoClass(LnsFieldDao.class);
        registerDaoClass(LnsFieldDescriptionDao.class);
        registerDaoClass(LnsSectionDao.class);
        registerDaoClass(LnsStructureDao.class);
        registerDaoClass(LnsStructureParamsDao.class);
        registerDaoClass(LnsActionDao.class);
        registerDaoClass(LnsMarkerDao.class);
        registerDaoClass(BadgeStructureDao.class);
        registerDaoClass(StructureParamsBindsDao.class);
        registerDaoClass(SegmentsDao.class);
        registerDaoClass(LocsObjectDao.class);
        registerDaoClass(FileObjectDao.class);
        registerDaoClass(CommentDao.class);
        registerDaoClass(VisitDao.class);
        registerDaoClass(MvLnsDao.class);
        registerDaoClass(MvLnsAnnotationNoteDao.class);
        registerDaoClass(MvLnsAudioNoteDao.class);
        registerDaoClass(MvLnsPhotoNoteDao.class);
        registerDaoClass(MvLnsVideoNoteDao.class);
        registerDaoClass(MvLnsWrittenNoteDao.class);
        registerDaoClass(DesignListLnsDao.class);
        registerDaoClass(DesignListCatDao.class);
        registerDaoClass(DesignSheetLnsDao.class);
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
        registerDaoClass(ComponentPageModuleDao.class);
        registerDaoClass(EventsLauncherModuleDao.class);
        registerDaoClass(PhotoboothModuleDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches entities by key, so loading the same key twice in one session
        // returns the same object until DaoSession.clear empties the caches.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope type; the session applies it to each config it
        // clones.
        return new DaoSession(db, type, daoConfigMap);
    }
}
