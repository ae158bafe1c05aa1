package com.alsadex.dao;

import android.database.sqlite.SQLiteDatabase;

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

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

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
    }

    public void clear() {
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
}
