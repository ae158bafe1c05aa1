/*
 * Builds one session over a single database: for each DAO class it clones the config DaoMaster
 * prepared, gives the clone an identity scope of the requested type, constructs the DAO with that
 * config and this session, and registers the DAO under its entity class. The registration lets
 * AbstractDaoSession's class-based calls, such as insert or load with an entity, find the right
 * DAO, while the getters hand out the same DAO objects directly. Because each session clones its
 * own configs, entity caches are per session and never shared with another session over the same
 * database. clear() empties every cache without touching stored rows.
 */
package com.alsadex.dao;

import android.database.sqlite.SQLiteDatabase;

import com.alsadex.models.LnsModule;
import com.alsadex.models.LnsSettings;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.ALnsEntityCategory;
import com.alsadex.models.LnsSort;
import com.alsadex.models.LnsField;
import com.alsadex.models.LnsFieldDescription;
import com.alsadex.models.LnsSection;
import com.alsadex.models.LnsStructure;
import com.alsadex.models.LnsStructureParams;
import com.alsadex.models.LnsAction;
import com.alsadex.models.LnsMarker;
import com.alsadex.models.BadgeStructure;
import com.alsadex.models.StructureParamsBinds;
import com.alsadex.models.Segments;
import com.alsadex.models.LocsObject;
import com.alsadex.models.FileObject;
import com.alsadex.models.Comment;
import com.alsadex.models.Visit;
import com.alsadex.models.MvLns;
import com.alsadex.models.MvLnsAnnotationNote;
import com.alsadex.models.MvLnsAudioNote;
import com.alsadex.models.MvLnsPhotoNote;
import com.alsadex.models.MvLnsVideoNote;
import com.alsadex.models.MvLnsWrittenNote;
import com.alsadex.models.DesignListLns;
import com.alsadex.models.DesignListCat;
import com.alsadex.models.DesignSheetLns;
import com.alsadex.models.AuthDesignProfile;
import com.alsadex.models.AuthLogin;
import com.alsadex.models.AuthNotLogged;
import com.alsadex.models.AuthStructure;
import com.alsadex.models.BeaconTrigger;
import com.alsadex.models.BottomNavigation;
import com.alsadex.models.BottomNavigationItem;
import com.alsadex.models.Design;
import com.alsadex.models.ExternalEvent;
import com.alsadex.models.GDPR;
import com.alsadex.models.HomeButton;
import com.alsadex.models.HomeTopButton;
import com.alsadex.models.InfoEvent;
import com.alsadex.models.LeadsEncounter;
import com.alsadex.models.LeadsQRCodeFields;
import com.alsadex.models.LeadsQualifierQualifiers;
import com.alsadex.models.MapHDMobilModule;
import com.alsadex.models.MapModule;
import com.alsadex.models.MenuTemplate;
import com.alsadex.models.Redirect;
import com.alsadex.models.Startup;
import com.alsadex.models.Timeline;
import com.alsadex.models.TopBar;
import com.alsadex.models.WebLinkModule;
import com.alsadex.models.ComponentPageModule;
import com.alsadex.models.EventsLauncherModule;
import com.alsadex.models.PhotoboothModule;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * One database's DAOs, each getter handing out the session's instance.
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {


    /**
     * Each config is this session's own clone of the master's entry for one DAO class and holds
     * this session's identity scope; clear() reaches the scopes through these fields.
     */
    private final DaoConfig lnsModuleDaoConfig;
    private final DaoConfig lnsSettingsDaoConfig;
    private final DaoConfig lnsEntityDaoConfig;
    private final DaoConfig lnsCategoryDaoConfig;
    private final DaoConfig aLnsEntityCategoryDaoConfig;
    private final DaoConfig lnsSortDaoConfig;
    private final DaoConfig lnsFieldDaoConfig;
    private final DaoConfig lnsFieldDescriptionDaoConfig;
    private final DaoConfig lnsSectionDaoConfig;
    private final DaoConfig lnsStructureDaoConfig;
    private final DaoConfig lnsStructureParamsDaoConfig;
    private final DaoConfig lnsActionDaoConfig;
    private final DaoConfig lnsMarkerDaoConfig;
    private final DaoConfig badgeStructureDaoConfig;
    private final DaoConfig structureParamsBindsDaoConfig;
    private final DaoConfig segmentsDaoConfig;
    private final DaoConfig locsObjectDaoConfig;
    private final DaoConfig fileObjectDaoConfig;
    private final DaoConfig commentDaoConfig;
    private final DaoConfig visitDaoConfig;
    private final DaoConfig mvLnsDaoConfig;
    private final DaoConfig mvLnsAnnotationNoteDaoConfig;
    private final DaoConfig mvLnsAudioNoteDaoConfig;
    private final DaoConfig mvLnsPhotoNoteDaoConfig;
    private final DaoConfig mvLnsVideoNoteDaoConfig;
    private final DaoConfig mvLnsWrittenNoteDaoConfig;
    private final DaoConfig designListLnsDaoConfig;
    private final DaoConfig designListCatDaoConfig;
    private final DaoConfig designSheetLnsDaoConfig;

    /**
     * One DAO per entity type for the life of the session; the getters return these same objects,
     * so all callers share their caches.
     */
    private final LnsModuleDao lnsModuleDao;
    private final LnsSettingsDao lnsSettingsDao;
    private final LnsEntityDao lnsEntityDao;
    private final LnsCategoryDao lnsCategoryDao;
    private final ALnsEntityCategoryDao aLnsEntityCategoryDao;
    private final LnsSortDao lnsSortDao;
    private final LnsFieldDao lnsFieldDao;
    private final LnsFieldDescriptionDao lnsFieldDescriptionDao;
    private final LnsSectionDao lnsSectionDao;
    private final LnsStructureDao lnsStructureDao;
    private final LnsStructureParamsDao lnsStructureParamsDao;
    private final LnsActionDao lnsActionDao;
    private final LnsMarkerDao lnsMarkerDao;
    private final BadgeStructureDao badgeStructureDao;
    private final StructureParamsBindsDao structureParamsBindsDao;
    private final SegmentsDao segmentsDao;
    private final LocsObjectDao locsObjectDao;
    private final FileObjectDao fileObjectDao;
    private final CommentDao commentDao;
    private final VisitDao visitDao;
    private final MvLnsDao mvLnsDao;
    private final MvLnsAnnotationNoteDao mvLnsAnnotationNoteDao;
    private final MvLnsAudioNoteDao mvLnsAudioNoteDao;
    private final MvLnsPhotoNoteDao mvLnsPhotoNoteDao;
    private final MvLnsVideoNoteDao mvLnsVideoNoteDao;
    private final MvLnsWrittenNoteDao mvLnsWrittenNoteDao;
    private final DesignListLnsDao designListLnsDao;
    private final DesignListCatDao designListCatDao;
    private final DesignSheetLnsDao designSheetLnsDao;
    /**
     * Second group of configs, used in the same way as the first: one clone per DAO, each holding
     * its own identity scope.
     */
    private final DaoConfig authDesignProfileDaoConfig;
    private final DaoConfig authLoginDaoConfig;
    private final DaoConfig authNotLoggedDaoConfig;
    private final DaoConfig authStructureDaoConfig;
    private final DaoConfig beaconTriggerDaoConfig;
    private final DaoConfig bottomNavigationDaoConfig;
    private final DaoConfig bottomNavigationItemDaoConfig;
    private final DaoConfig designDaoConfig;
    private final DaoConfig externalEventDaoConfig;
    private final DaoConfig gDPRDaoConfig;
    private final DaoConfig homeButtonDaoConfig;
    private final DaoConfig homeTopButtonDaoConfig;
    private final DaoConfig infoEventDaoConfig;
    private final DaoConfig leadsEncounterDaoConfig;
    private final DaoConfig leadsQRCodeFieldsDaoConfig;
    private final DaoConfig leadsQualifierQualifiersDaoConfig;
    private final DaoConfig mapHDMobilModuleDaoConfig;
    private final DaoConfig mapModuleDaoConfig;
    private final DaoConfig menuTemplateDaoConfig;
    private final DaoConfig redirectDaoConfig;
    private final DaoConfig startupDaoConfig;
    private final DaoConfig timelineDaoConfig;
    private final DaoConfig topBarDaoConfig;
    private final DaoConfig webLinkModuleDaoConfig;

    /**
     * DAOs for the second group; each is built from the config of the same name above.
     */
    private final AuthDesignProfileDao authDesignProfileDao;
    private final AuthLoginDao authLoginDao;
    private final AuthNotLoggedDao authNotLoggedDao;
    private final AuthStructureDao authStructureDao;
    private final BeaconTriggerDao beaconTriggerDao;
    private final BottomNavigationDao bottomNavigationDao;
    private final BottomNavigationItemDao bottomNavigationItemDao;
    private final DesignDao designDao;
    private final ExternalEventDao externalEventDao;
    private final GDPRDao gDPRDao;
    private final HomeButtonDao homeButtonDao;
    private final HomeTopButtonDao homeTopButtonDao;
    private final InfoEventDao infoEventDao;
    private final LeadsEncounterDao leadsEncounterDao;
    private final LeadsQRCodeFieldsDao leadsQRCodeFieldsDao;
    private final LeadsQualifierQualifiersDao leadsQualifierQualifiersDao;
    private final MapHDMobilModuleDao mapHDMobilModuleDao;
    private final MapModuleDao mapModuleDao;
    private final MenuTemplateDao menuTemplateDao;
    private final RedirectDao redirectDao;
    private final StartupDao startupDao;
    private final TimelineDao timelineDao;
    private final TopBarDao topBarDao;
    private final WebLinkModuleDao webLinkModuleDao;
    /**
     * These three types declare config and DAO side by side; they are set up in the constructor in
     * the same way as the rest.
     */
    private final DaoConfig componentPageModuleDaoConfig;
    private final ComponentPageModuleDao componentPageModuleDao;
    private final DaoConfig eventsLauncherModuleDaoConfig;
    private final EventsLauncherModuleDao eventsLauncherModuleDao;
    private final DaoConfig photoboothModuleDaoConfig;
    private final PhotoboothModuleDao photoboothModuleDao;

    /**
     * daoConfigMap needs an entry for each DAO class used below: a missing one makes get return
     * null and the clone call throw, so the session is never built.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The superclass keeps db, which the session's class-based methods use.
        super(db);

        // Cloning comes first so the scope set next belongs to this session alone, leaving the
        // master's config as it was for later sessions.
        lnsModuleDaoConfig = daoConfigMap.get(LnsModuleDao.class).clone(); lnsModuleDaoConfig.initIdentityScope(type);
        // The DAO takes its identity scope from the config when it is constructed, so
        // initIdentityScope has to run first; registerDao maps the entity class to this DAO for
        // the session's class-based calls.
        lnsModuleDao = new LnsModuleDao(lnsModuleDaoConfig, this); registerDao(LnsModule.class, lnsModuleDao);
        lnsSettingsDaoConfig = daoConfigMap.get(LnsSettingsDao.class).clone(); lnsSettingsDaoConfig.initIdentityScope(type);
        lnsSettingsDao = new LnsSettingsDao(lnsSettingsDaoConfig, this); registerDao(LnsSettings.class, lnsSettingsDao);
        lnsEntityDaoConfig = daoConfigMap.get(LnsEntityDao.class).clone(); lnsEntityDaoConfig.initIdentityScope(type);
        lnsEntityDao = new LnsEntityDao(lnsEntityDaoConfig, this); registerDao(LnsEntity.class, lnsEntityDao);
        lnsCategoryDaoConfig = daoConfigMap.get(LnsCategoryDao.class).clone(); lnsCategoryDaoConfig.initIdentityScope(type);
        lnsCategoryDao = new LnsCategoryDao(lnsCategoryDaoConfig, this); registerDao(LnsCategory.class, lnsCategoryDao);
        aLnsEntityCategoryDaoConfig = daoConfigMap.get(ALnsEntityCategoryDao.class).clone(); aLnsEntityCategoryDaoConfig.initIdentityScope(type);
        aLnsEntityCategoryDao = new ALnsEntityCategoryDao(aLnsEntityCategoryDaoConfig, this); registerDao(ALnsEntityCategory.class, aLnsEntityCategoryDao);
        lnsSortDaoConfig = daoConfigMap.get(LnsSortDao.class).clone(); lnsSortDaoConfig.initIdentityScope(type);
        lnsSortDao = new LnsSortDao(lnsSortDaoConfig, this); registerDao(LnsSort.class, lnsSortDao);
        lnsFieldDaoConfig = daoConfigMap.get(LnsFieldDao.class).clone(); lnsFieldDaoConfig.initIdentityScope(type);
        lnsFieldDao = new LnsFieldDao(lnsFieldDaoConfig, this); registerDao(LnsField.class, lnsFieldDao);
        lnsFieldDescriptionDaoConfig = daoConfigMap.get(LnsFieldDescriptionDao.class).clone(); lnsFieldDescriptionDaoConfig.initIdentityScope(type);
        lnsFieldDescriptionDao = new LnsFieldDescriptionDao(lnsFieldDescriptionDaoConfig, this); registerDao(LnsFieldDescription.class, lnsFieldDescriptionDao);
        lnsSectionDaoConfig = daoConfigMap.get(LnsSectionDao.class).clone(); lnsSectionDaoConfig.initIdentityScope(type);
        lnsSectionDao = new LnsSectionDao(lnsSectionDaoConfig, this); registerDao(LnsSection.class, lnsSectionDao);
        lnsStructureDaoConfig = daoConfigMap.get(LnsStructureDao.class).clone(); lnsStructureDaoConfig.initIdentityScope(type);
        lnsStructureDao = new LnsStructureDao(lnsStructureDaoConfig, this); registerDao(LnsStructure.class, lnsStructureDao);
        lnsStructureParamsDaoConfig = daoConfigMap.get(LnsStructureParamsDao.class).clone(); lnsStructureParamsDaoConfig.initIdentityScope(type);
        lnsStructureParamsDao = new LnsStructureParamsDao(lnsStructureParamsDaoConfig, this); registerDao(LnsStructureParams.class, lnsStructureParamsDao);
        lnsActionDaoConfig = daoConfigMap.get(LnsActionDao.class).clone(); lnsActionDaoConfig.initIdentityScope(type);
        lnsActionDao = new LnsActionDao(lnsActionDaoConfig, this); registerDao(LnsAction.class, lnsActionDao);
        lnsMarkerDaoConfig = daoConfigMap.get(LnsMarkerDao.class).clone(); lnsMarkerDaoConfig.initIdentityScope(type);
        lnsMarkerDao = new LnsMarkerDao(lnsMarkerDaoConfig, this); registerDao(LnsMarker.class, lnsMarkerDao);
        badgeStructureDaoConfig = daoConfigMap.get(BadgeStructureDao.class).clone(); badgeStructureDaoConfig.initIdentityScope(type);
        badgeStructureDao = new BadgeStructureDao(badgeStructureDaoConfig, this); registerDao(BadgeStructure.class, badgeStructureDao);
        structureParamsBindsDaoConfig = daoConfigMap.get(StructureParamsBindsDao.class).clone(); structureParamsBindsDaoConfig.initIdentityScope(type);
        structureParamsBindsDao = new StructureParamsBindsDao(structureParamsBindsDaoConfig, this); registerDao(StructureParamsBinds.class, structureParamsBindsDao);
        segmentsDaoConfig = daoConfigMap.get(SegmentsDao.class).clone(); segmentsDaoConfig.initIdentityScope(type);
        segmentsDao = new SegmentsDao(segmentsDaoConfig, this); registerDao(Segments.class, segmentsDao);
        locsObjectDaoConfig = daoConfigMap.get(LocsObjectDao.class).clone(); locsObjectDaoConfig.initIdentityScope(type);
        locsObjectDao = new LocsObjectDao(locsObjectDaoConfig, this); registerDao(LocsObject.class, locsObjectDao);
        fileObjectDaoConfig = daoConfigMap.get(FileObjectDao.class).clone(); fileObjectDaoConfig.initIdentityScope(type);
        fileObjectDao = new FileObjectDao(fileObjectDaoConfig, this); registerDao(FileObject.class, fileObjectDao);
        // CommentDao keeps this session and hands it to each Comment it attaches.
        commentDaoConfig = daoConfigMap.get(CommentDao.class).clone(); commentDaoConfig.initIdentityScope(type);
        commentDao = new CommentDao(commentDaoConfig, this); registerDao(Comment.class, commentDao);
        visitDaoConfig = daoConfigMap.get(VisitDao.class).clone(); visitDaoConfig.initIdentityScope(type);
        visitDao = new VisitDao(visitDaoConfig, this); registerDao(Visit.class, visitDao);
        mvLnsDaoConfig = daoConfigMap.get(MvLnsDao.class).clone(); mvLnsDaoConfig.initIdentityScope(type);
        mvLnsDao = new MvLnsDao(mvLnsDaoConfig, this); registerDao(MvLns.class, mvLnsDao);
        mvLnsAnnotationNoteDaoConfig = daoConfigMap.get(MvLnsAnnotationNoteDao.class).clone(); mvLnsAnnotationNoteDaoConfig.initIdentityScope(type);
        mvLnsAnnotationNoteDao = new MvLnsAnnotationNoteDao(mvLnsAnnotationNoteDaoConfig, this); registerDao(MvLnsAnnotationNote.class, mvLnsAnnotationNoteDao);
        mvLnsAudioNoteDaoConfig = daoConfigMap.get(MvLnsAudioNoteDao.class).clone(); mvLnsAudioNoteDaoConfig.initIdentityScope(type);
        mvLnsAudioNoteDao = new MvLnsAudioNoteDao(mvLnsAudioNoteDaoConfig, this); registerDao(MvLnsAudioNote.class, mvLnsAudioNoteDao);
        mvLnsPhotoNoteDaoConfig = daoConfigMap.get(MvLnsPhotoNoteDao.class).clone(); mvLnsPhotoNoteDaoConfig.initIdentityScope(type);
        mvLnsPhotoNoteDao = new MvLnsPhotoNoteDao(mvLnsPhotoNoteDaoConfig, this); registerDao(MvLnsPhotoNote.class, mvLnsPhotoNoteDao);
        mvLnsVideoNoteDaoConfig = daoConfigMap.get(MvLnsVideoNoteDao.class).clone(); mvLnsVideoNoteDaoConfig.initIdentityScope(type);
        mvLnsVideoNoteDao = new MvLnsVideoNoteDao(mvLnsVideoNoteDaoConfig, this); registerDao(MvLnsVideoNote.class, mvLnsVideoNoteDao);
        mvLnsWrittenNoteDaoConfig = daoConfigMap.get(MvLnsWrittenNoteDao.class).clone(); mvLnsWrittenNoteDaoConfig.initIdentityScope(type);
        mvLnsWrittenNoteDao = new MvLnsWrittenNoteDao(mvLnsWrittenNoteDaoConfig, this); registerDao(MvLnsWrittenNote.class, mvLnsWrittenNoteDao);
        designListLnsDaoConfig = daoConfigMap.get(DesignListLnsDao.class).clone(); designListLnsDaoConfig.initIdentityScope(type);
        designListLnsDao = new DesignListLnsDao(designListLnsDaoConfig, this); registerDao(DesignListLns.class, designListLnsDao);
        designListCatDaoConfig = daoConfigMap.get(DesignListCatDao.class).clone(); designListCatDaoConfig.initIdentityScope(type);
        designListCatDao = new DesignListCatDao(designListCatDaoConfig, this); registerDao(DesignListCat.class, designListCatDao);
        designSheetLnsDaoConfig = daoConfigMap.get(DesignSheetLnsDao.class).clone(); designSheetLnsDaoConfig.initIdentityScope(type);
        designSheetLnsDao = new DesignSheetLnsDao(designSheetLnsDaoConfig, this); registerDao(DesignSheetLns.class, designSheetLnsDao);

        // Same four steps as the one-line pairs above, one per line: clone, set the scope,
        // construct, register under the entity class.
        authDesignProfileDaoConfig = daoConfigMap.get(AuthDesignProfileDao.class).clone();
        authDesignProfileDaoConfig.initIdentityScope(type);
        authDesignProfileDao = new AuthDesignProfileDao(authDesignProfileDaoConfig, this);
        registerDao(AuthDesignProfile.class, authDesignProfileDao);

        authLoginDaoConfig = daoConfigMap.get(AuthLoginDao.class).clone();
        authLoginDaoConfig.initIdentityScope(type);
        authLoginDao = new AuthLoginDao(authLoginDaoConfig, this);
        registerDao(AuthLogin.class, authLoginDao);

        authNotLoggedDaoConfig = daoConfigMap.get(AuthNotLoggedDao.class).clone();
        authNotLoggedDaoConfig.initIdentityScope(type);
        authNotLoggedDao = new AuthNotLoggedDao(authNotLoggedDaoConfig, this);
        registerDao(AuthNotLogged.class, authNotLoggedDao);

        authStructureDaoConfig = daoConfigMap.get(AuthStructureDao.class).clone();
        authStructureDaoConfig.initIdentityScope(type);
        authStructureDao = new AuthStructureDao(authStructureDaoConfig, this);
        registerDao(AuthStructure.class, authStructureDao);

        beaconTriggerDaoConfig = daoConfigMap.get(BeaconTriggerDao.class).clone();
        beaconTriggerDaoConfig.initIdentityScope(type);
        beaconTriggerDao = new BeaconTriggerDao(beaconTriggerDaoConfig, this);
        registerDao(BeaconTrigger.class, beaconTriggerDao);

        bottomNavigationDaoConfig = daoConfigMap.get(BottomNavigationDao.class).clone();
        bottomNavigationDaoConfig.initIdentityScope(type);
        bottomNavigationDao = new BottomNavigationDao(bottomNavigationDaoConfig, this);
        registerDao(BottomNavigation.class, bottomNavigationDao);

        // Each BottomNavigationItemDao object owns its own Redirect converter, so this session's
        // item DAO does not share one with DAOs of other sessions.
        bottomNavigationItemDaoConfig = daoConfigMap.get(BottomNavigationItemDao.class).clone();
        bottomNavigationItemDaoConfig.initIdentityScope(type);
        bottomNavigationItemDao = new BottomNavigationItemDao(bottomNavigationItemDaoConfig, this);
        registerDao(BottomNavigationItem.class, bottomNavigationItemDao);

        designDaoConfig = daoConfigMap.get(DesignDao.class).clone();
        designDaoConfig.initIdentityScope(type);
        designDao = new DesignDao(designDaoConfig, this);
        registerDao(Design.class, designDao);

        externalEventDaoConfig = daoConfigMap.get(ExternalEventDao.class).clone();
        externalEventDaoConfig.initIdentityScope(type);
        externalEventDao = new ExternalEventDao(externalEventDaoConfig, this);
        registerDao(ExternalEvent.class, externalEventDao);

        gDPRDaoConfig = daoConfigMap.get(GDPRDao.class).clone();
        gDPRDaoConfig.initIdentityScope(type);
        gDPRDao = new GDPRDao(gDPRDaoConfig, this);
        registerDao(GDPR.class, gDPRDao);

        homeButtonDaoConfig = daoConfigMap.get(HomeButtonDao.class).clone();
        homeButtonDaoConfig.initIdentityScope(type);
        homeButtonDao = new HomeButtonDao(homeButtonDaoConfig, this);
        registerDao(HomeButton.class, homeButtonDao);

        homeTopButtonDaoConfig = daoConfigMap.get(HomeTopButtonDao.class).clone();
        homeTopButtonDaoConfig.initIdentityScope(type);
        homeTopButtonDao = new HomeTopButtonDao(homeTopButtonDaoConfig, this);
        registerDao(HomeTopButton.class, homeTopButtonDao);

        infoEventDaoConfig = daoConfigMap.get(InfoEventDao.class).clone();
        infoEventDaoConfig.initIdentityScope(type);
        infoEventDao = new InfoEventDao(infoEventDaoConfig, this);
        registerDao(InfoEvent.class, infoEventDao);

        leadsEncounterDaoConfig = daoConfigMap.get(LeadsEncounterDao.class).clone();
        leadsEncounterDaoConfig.initIdentityScope(type);
        leadsEncounterDao = new LeadsEncounterDao(leadsEncounterDaoConfig, this);
        registerDao(LeadsEncounter.class, leadsEncounterDao);

        leadsQRCodeFieldsDaoConfig = daoConfigMap.get(LeadsQRCodeFieldsDao.class).clone();
        leadsQRCodeFieldsDaoConfig.initIdentityScope(type);
        leadsQRCodeFieldsDao = new LeadsQRCodeFieldsDao(leadsQRCodeFieldsDaoConfig, this);
        registerDao(LeadsQRCodeFields.class, leadsQRCodeFieldsDao);

        leadsQualifierQualifiersDaoConfig = daoConfigMap.get(LeadsQualifierQualifiersDao.class).clone();
        leadsQualifierQualifiersDaoConfig.initIdentityScope(type);
        leadsQualifierQualifiersDao = new LeadsQualifierQualifiersDao(leadsQualifierQualifiersDaoConfig, this);
        registerDao(LeadsQualifierQualifiers.class, leadsQualifierQualifiersDao);

        mapHDMobilModuleDaoConfig = daoConfigMap.get(MapHDMobilModuleDao.class).clone();
        mapHDMobilModuleDaoConfig.initIdentityScope(type);
        mapHDMobilModuleDao = new MapHDMobilModuleDao(mapHDMobilModuleDaoConfig, this);
        registerDao(MapHDMobilModule.class, mapHDMobilModuleDao);

        mapModuleDaoConfig = daoConfigMap.get(MapModuleDao.class).clone();
        mapModuleDaoConfig.initIdentityScope(type);
        mapModuleDao = new MapModuleDao(mapModuleDaoConfig, this);
        registerDao(MapModule.class, mapModuleDao);

        menuTemplateDaoConfig = daoConfigMap.get(MenuTemplateDao.class).clone();
        menuTemplateDaoConfig.initIdentityScope(type);
        menuTemplateDao = new MenuTemplateDao(menuTemplateDaoConfig, this);
        registerDao(MenuTemplate.class, menuTemplateDao);

        // An item's Redirect is kept as text in BottomNavigationItemDao's REDIRECT column, not
        // read through this DAO, so the two are stored apart.
        redirectDaoConfig = daoConfigMap.get(RedirectDao.class).clone();
        redirectDaoConfig.initIdentityScope(type);
        redirectDao = new RedirectDao(redirectDaoConfig, this);
        registerDao(Redirect.class, redirectDao);

        startupDaoConfig = daoConfigMap.get(StartupDao.class).clone();
        startupDaoConfig.initIdentityScope(type);
        startupDao = new StartupDao(startupDaoConfig, this);
        registerDao(Startup.class, startupDao);

        timelineDaoConfig = daoConfigMap.get(TimelineDao.class).clone();
        timelineDaoConfig.initIdentityScope(type);
        timelineDao = new TimelineDao(timelineDaoConfig, this);
        registerDao(Timeline.class, timelineDao);

        topBarDaoConfig = daoConfigMap.get(TopBarDao.class).clone();
        topBarDaoConfig.initIdentityScope(type);
        topBarDao = new TopBarDao(topBarDaoConfig, this);
        registerDao(TopBar.class, topBarDao);

        webLinkModuleDaoConfig = daoConfigMap.get(WebLinkModuleDao.class).clone();
        webLinkModuleDaoConfig.initIdentityScope(type);
        webLinkModuleDao = new WebLinkModuleDao(webLinkModuleDaoConfig, this);
        registerDao(WebLinkModule.class, webLinkModuleDao);

        // This DAO's key is a String, so its identity scope caches entities by their id text
        // rather than by a Long.
        componentPageModuleDaoConfig = daoConfigMap.get(ComponentPageModuleDao.class).clone();
        componentPageModuleDaoConfig.initIdentityScope(type);
        componentPageModuleDao = new ComponentPageModuleDao(componentPageModuleDaoConfig, this);
        registerDao(ComponentPageModule.class, componentPageModuleDao);

        eventsLauncherModuleDaoConfig = daoConfigMap.get(EventsLauncherModuleDao.class).clone();
        eventsLauncherModuleDaoConfig.initIdentityScope(type);
        eventsLauncherModuleDao = new EventsLauncherModuleDao(eventsLauncherModuleDaoConfig, this);
        registerDao(EventsLauncherModule.class, eventsLauncherModuleDao);

        // Adding a DAO type means a block like this one, plus fields, a line in clear(), a getter,
        // and matching lines in DaoMaster's create, drop and register lists.
        photoboothModuleDaoConfig = daoConfigMap.get(PhotoboothModuleDao.class).clone();
        photoboothModuleDaoConfig.initIdentityScope(type);
        photoboothModuleDao = new PhotoboothModuleDao(photoboothModuleDaoConfig, this);
        registerDao(PhotoboothModule.class, photoboothModuleDao);
    }

    /**
     * After clearing, the next load of any key reads the row from the database again and returns a
     * new object; objects handed out earlier stay usable but are no longer the cached ones, and no
     * row is changed.
     */
    public void clear() {
        lnsModuleDaoConfig.getIdentityScope().clear();
        lnsSettingsDaoConfig.getIdentityScope().clear();
        lnsEntityDaoConfig.getIdentityScope().clear();
        lnsCategoryDaoConfig.getIdentityScope().clear();
        aLnsEntityCategoryDaoConfig.getIdentityScope().clear();
        lnsSortDaoConfig.getIdentityScope().clear();
        lnsFieldDaoConfig.getIdentityScope().clear();
        lnsFieldDescriptionDaoConfig.getIdentityScope().clear();
        lnsSectionDaoConfig.getIdentityScope().clear();
        lnsStructureDaoConfig.getIdentityScope().clear();
        lnsStructureParamsDaoConfig.getIdentityScope().clear();
        lnsActionDaoConfig.getIdentityScope().clear();
        lnsMarkerDaoConfig.getIdentityScope().clear();
        badgeStructureDaoConfig.getIdentityScope().clear();
        structureParamsBindsDaoConfig.getIdentityScope().clear();
        segmentsDaoConfig.getIdentityScope().clear();
        locsObjectDaoConfig.getIdentityScope().clear();
        fileObjectDaoConfig.getIdentityScope().clear();
        commentDaoConfig.getIdentityScope().clear();
        visitDaoConfig.getIdentityScope().clear();
        mvLnsDaoConfig.getIdentityScope().clear();
        mvLnsAnnotationNoteDaoConfig.getIdentityScope().clear();
        mvLnsAudioNoteDaoConfig.getIdentityScope().clear();
        mvLnsPhotoNoteDaoConfig.getIdentityScope().clear();
        mvLnsVideoNoteDaoConfig.getIdentityScope().clear();
        mvLnsWrittenNoteDaoConfig.getIdentityScope().clear();
        designListLnsDaoConfig.getIdentityScope().clear();
        designListCatDaoConfig.getIdentityScope().clear();
        designSheetLnsDaoConfig.getIdentityScope().clear();
        authDesignProfileDaoConfig.getIdentityScope().clear();
        authLoginDaoConfig.getIdentityScope().clear();
        authNotLoggedDaoConfig.getIdentityScope().clear();
        authStructureDaoConfig.getIdentityScope().clear();
        beaconTriggerDaoConfig.getIdentityScope().clear();
        bottomNavigationDaoConfig.getIdentityScope().clear();
        bottomNavigationItemDaoConfig.getIdentityScope().clear();
        designDaoConfig.getIdentityScope().clear();
        externalEventDaoConfig.getIdentityScope().clear();
        gDPRDaoConfig.getIdentityScope().clear();
        homeButtonDaoConfig.getIdentityScope().clear();
        homeTopButtonDaoConfig.getIdentityScope().clear();
        infoEventDaoConfig.getIdentityScope().clear();
        leadsEncounterDaoConfig.getIdentityScope().clear();
        leadsQRCodeFieldsDaoConfig.getIdentityScope().clear();
        leadsQualifierQualifiersDaoConfig.getIdentityScope().clear();
        mapHDMobilModuleDaoConfig.getIdentityScope().clear();
        mapModuleDaoConfig.getIdentityScope().clear();
        menuTemplateDaoConfig.getIdentityScope().clear();
        redirectDaoConfig.getIdentityScope().clear();
        startupDaoConfig.getIdentityScope().clear();
        timelineDaoConfig.getIdentityScope().clear();
        topBarDaoConfig.getIdentityScope().clear();
        webLinkModuleDaoConfig.getIdentityScope().clear();
        componentPageModuleDaoConfig.getIdentityScope().clear();
        eventsLauncherModuleDaoConfig.getIdentityScope().clear();
        photoboothModuleDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the instance built in the constructor; every call within this session gives the same
     * object.
     */
    public LnsModuleDao getLnsModuleDao() {
        return lnsModuleDao;
    }

    public LnsSettingsDao getLnsSettingsDao() {
        return lnsSettingsDao;
    }

    public LnsEntityDao getLnsEntityDao() {
        return lnsEntityDao;
    }

    public LnsCategoryDao getLnsCategoryDao() {
        return lnsCategoryDao;
    }

    public ALnsEntityCategoryDao getALnsEntityCategoryDao() {
        return aLnsEntityCategoryDao;
    }

    public LnsSortDao getLnsSortDao() {
        return lnsSortDao;
    }

    public LnsFieldDao getLnsFieldDao() {
        return lnsFieldDao;
    }

    public LnsFieldDescriptionDao getLnsFieldDescriptionDao() {
        return lnsFieldDescriptionDao;
    }

    public LnsSectionDao getLnsSectionDao() {
        return lnsSectionDao;
    }

    public LnsStructureDao getLnsStructureDao() {
        return lnsStructureDao;
    }

    public LnsStructureParamsDao getLnsStructureParamsDao() {
        return lnsStructureParamsDao;
    }

    public LnsActionDao getLnsActionDao() {
        return lnsActionDao;
    }

    public LnsMarkerDao getLnsMarkerDao() {
        return lnsMarkerDao;
    }

    public BadgeStructureDao getBadgeStructureDao() {
        return badgeStructureDao;
    }

    public StructureParamsBindsDao getStructureParamsBindsDao() {
        return structureParamsBindsDao;
    }

    public SegmentsDao getSegmentsDao() {
        return segmentsDao;
    }

    public LocsObjectDao getLocsObjectDao() {
        return locsObjectDao;
    }

    public FileObjectDao getFileObjectDao() {
        return fileObjectDao;
    }

    /**
     * Comments attached through this DAO are handed this session.
     */
    public CommentDao getCommentDao() {
        return commentDao;
    }

    public VisitDao getVisitDao() {
        return visitDao;
    }

    public MvLnsDao getMvLnsDao() {
        return mvLnsDao;
    }

    public MvLnsAnnotationNoteDao getMvLnsAnnotationNoteDao() {
        return mvLnsAnnotationNoteDao;
    }

    public MvLnsAudioNoteDao getMvLnsAudioNoteDao() {
        return mvLnsAudioNoteDao;
    }

    public MvLnsPhotoNoteDao getMvLnsPhotoNoteDao() {
        return mvLnsPhotoNoteDao;
    }

    public MvLnsVideoNoteDao getMvLnsVideoNoteDao() {
        return mvLnsVideoNoteDao;
    }

    public MvLnsWrittenNoteDao getMvLnsWrittenNoteDao() {
        return mvLnsWrittenNoteDao;
    }

    public DesignListLnsDao getDesignListLnsDao() {
        return designListLnsDao;
    }

    public DesignListCatDao getDesignListCatDao() {
        return designListCatDao;
    }

    public DesignSheetLnsDao getDesignSheetLnsDao() {
        return designSheetLnsDao;
    }
    public AuthDesignProfileDao getAuthDesignProfileDao() {
        return authDesignProfileDao;
    }

    public AuthLoginDao getAuthLoginDao() {
        return authLoginDao;
    }

    public AuthNotLoggedDao getAuthNotLoggedDao() {
        return authNotLoggedDao;
    }

    public AuthStructureDao getAuthStructureDao() {
        return authStructureDao;
    }

    public BeaconTriggerDao getBeaconTriggerDao() {
        return beaconTriggerDao;
    }

    public BottomNavigationDao getBottomNavigationDao() {
        return bottomNavigationDao;
    }

    /**
     * Items read through this DAO carry their Redirect rebuilt from the stored text, not an object
     * shared with RedirectDao's cache.
     */
    public BottomNavigationItemDao getBottomNavigationItemDao() {
        return bottomNavigationItemDao;
    }

    public DesignDao getDesignDao() {
        return designDao;
    }

    public ExternalEventDao getExternalEventDao() {
        return externalEventDao;
    }

    public GDPRDao getGDPRDao() {
        return gDPRDao;
    }

    public HomeButtonDao getHomeButtonDao() {
        return homeButtonDao;
    }

    public HomeTopButtonDao getHomeTopButtonDao() {
        return homeTopButtonDao;
    }

    public InfoEventDao getInfoEventDao() {
        return infoEventDao;
    }

    public LeadsEncounterDao getLeadsEncounterDao() {
        return leadsEncounterDao;
    }

    public LeadsQRCodeFieldsDao getLeadsQRCodeFieldsDao() {
        return leadsQRCodeFieldsDao;
    }

    public LeadsQualifierQualifiersDao getLeadsQualifierQualifiersDao() {
        return leadsQualifierQualifiersDao;
    }

    public MapHDMobilModuleDao getMapHDMobilModuleDao() {
        return mapHDMobilModuleDao;
    }

    public MapModuleDao getMapModuleDao() {
        return mapModuleDao;
    }

    public MenuTemplateDao getMenuTemplateDao() {
        return menuTemplateDao;
    }

    public RedirectDao getRedirectDao() {
        return redirectDao;
    }

    public StartupDao getStartupDao() {
        return startupDao;
    }

    public TimelineDao getTimelineDao() {
        return timelineDao;
    }

    public TopBarDao getTopBarDao() {
        return topBarDao;
    }

    public WebLinkModuleDao getWebLinkModuleDao() {
        return webLinkModuleDao;
    }

    /**
     * Loads through this DAO take the String id as key, not a Long.
     */
    public ComponentPageModuleDao getComponentPageModuleDao() {
        return componentPageModuleDao;
    }

    public EventsLauncherModuleDao getEventsLauncherModuleDao() {
        return eventsLauncherModuleDao;
    }

    public PhotoboothModuleDao getPhotoboothModuleDao() {
        return photoboothModuleDao;
    }
}
