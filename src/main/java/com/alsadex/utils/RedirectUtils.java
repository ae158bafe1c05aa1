/*
 * Chooses which Redirect to open for an event and turns a Redirect into the Fragment that shows
 * it, reading everything from the event's DaoSession obtained through Application. getHomeRedirect
 * prefers a type-7 top-bar item and otherwise uses getStartupRedirect. createFragment switches on
 * the redirect's module type and, in the leads case, may call itself with a bottom-navigation
 * item's redirect. The remaining methods check whether a startup entry or redirect has a matching
 * HomeButton row.
 */
package com.alsadex.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.HomeButtonDao;
import com.alsadex.dao.RedirectDao;
import com.alsadex.data.EventsLauncherDispatcher;
import com.alsadex.data.HomeButtonManager;
import com.alsadex.data.PlanManager;
import com.alsadex.models.BottomNavigationItem;
import com.alsadex.models.EventsLauncherModule;
import com.alsadex.models.HomeButton;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.Plan;
import com.alsadex.models.Redirect;
import com.alsadex.models.Startup;
import com.alsadex.models.TopBar;
import com.alsadex.models.TopBarItem;
import com.alsadex.modules.attendeedirectory.AttendeeDirectoryFactory;
import com.alsadex.modules.componentpage.ComponentPageFragment;
import com.alsadex.modules.eventslauncher.EventsListFragment;
import com.alsadex.modules.home.HomeFragment;
import com.alsadex.modules.leads.LeadsFragmentFactory;
import com.alsadex.modules.lns.details.LnsDetailsArgs;
import com.alsadex.modules.lns.list.LnsListFragment;
import com.alsadex.modules.map.list.MapModuleFragment;
import com.alsadex.modules.map.viewer.MapViewerFragment;
import com.alsadex.modules.media.MediaModuleFragment;
import com.alsadex.modules.myagendav4.MyAgendaFragmentFactory;
import com.alsadex.modules.myvisit.MyVisitFragmentFactory;
import com.alsadex.modules.photobooth.PhotoboothFragment;
import com.alsadex.modules.reactnative.TimelineModuleReactFragment;
import com.alsadex.modules.analytics.LnsClickTracker;
import com.alsadex.modules.weblink.WebLinkModuleFragment;

import java.util.List;

public class RedirectUtils {

    public static Redirect getHomeRedirect(long currentEventId) {
        DaoSession documentsDaoSession = Application.getInstance().getDaoSession(currentEventId);

        TopBar topBar = documentsDaoSession.getTopBarDao().queryBuilder().unique();
        if (topBar == null || ListUtils.isEmpty(topBar.getTopBarItemList())) {
            return getStartupRedirect(currentEventId);
        }
        // Items are checked in list order. The first with tp 7 and a non-null redirect wins; a
        // type-7 item without a redirect is skipped.
        for (TopBarItem topBarItem : topBar.getTopBarItemList()) {
            if (topBarItem.getTp() != null && topBarItem.getTp() == 7 && topBarItem.getRedirect() != null) {
                return topBarItem.getRedirect();
            }
        }
        return getStartupRedirect(currentEventId);
    }

    public static Redirect getStartupRedirect(long eventId) {
        DaoSession documentsDaoSession = Application.getInstance().getDaoSession(eventId);

        // All rows flagged as startup are loaded. With several, the last one in the returned list
        // is used; with none, the result is null.
        List<Redirect> redirects = documentsDaoSession.getRedirectDao().queryBuilder().where(RedirectDao.Properties.IsStartup.eq(true)).build().list();

        Redirect startupRedirect = null;
        if (!ListUtils.isEmpty(redirects)) {
            startupRedirect = redirects.get(redirects.size() - 1);
        }

        return startupRedirect;
    }

    /**
     * redirect must not be null. A null module type, 15, and any type without a case (such as 6, 8
     * or 16) open HomeFragment. The method can return null, for example from the leads case below.
     */
    public static Fragment createFragment(Activity activity, long eventId, Redirect redirect, boolean shouldAdjustCommentsMargin) {
        Fragment fragment = null;
        String moduleId = redirect.getModuleId();
        // The Bundle is only filled and used by the web link case.
        Bundle arguments = new Bundle();

        Integer moduleType = redirect.getModuleType();
        if (moduleType != null) {
            switch (moduleType) {
                case 1:
                    // With an element id, that entity is loaded and its details shown. Without
                    // one, the click is tracked and the module's list opens at parentCategoryId.
                    if (redirect.getIdElem() != null) {
                        LnsEntity lnsEntity = Application.getInstance().getDaoSession(eventId).getLnsEntityDao().load(redirect.getIdElem());
                        fragment = LnsDetailsArgs.createFragment(lnsEntity);
                    } else {
                        String parentCategoryId = redirect.getParentCategoryId();

                        LnsClickTracker.getInstance().track(eventId, moduleId);

                        fragment = LnsListFragment.newInstance(moduleId, parentCategoryId, false);
                    }
                    break;
                case 2:
                    List<Plan> mapPlans = new PlanManager(eventId, moduleId).getPlans();
                    if (!ListUtils.isEmpty(mapPlans)) {
                        Plan selectedPlan = null;
                        // A single plan opens directly. With several, the first whose type is
                        // "global" opens, and if none matches MapModuleFragment is shown. Example:
                        // plans [hall, global] open the global plan's viewer.
                        if (mapPlans.size() != 1) {
                            for (Plan plan : mapPlans) {
                                if ("global".equals(plan.getType())) {
                                    selectedPlan = plan;
                                    break;
                                }
                            }
                        } else {
                            selectedPlan = mapPlans.get(0);
                        }
                        if (selectedPlan != null) {
                            fragment = MapViewerFragment.newInstance(moduleId, selectedPlan.getId());
                        } else {
                            fragment = MapModuleFragment.newInstance(moduleId);
                        }
                    } else {
                        // With no plans the module is shown as media, using "default_module_id"
                        // when moduleId is null.
                        fragment = MediaModuleFragment.newInstance(moduleId == null ? "default_module_id" : moduleId);
                    }
                    break;
                case 3:
                    fragment = MediaModuleFragment.newInstance(moduleId == null ? "default_module_id" : moduleId);
                    break;
                case 4:
                    fragment = PhotoboothFragment.newInstance(moduleId);
                    break;
                case 5:
                    fragment = MyVisitFragmentFactory.create(false);
                    break;
                case 7:
                    // The title is the name of the module's web link row, so a row must exist for
                    // moduleId.
                    String title = Application.getInstance().getDaoSession(eventId).getWebLinkModuleDao().load(moduleId).getName();
                    arguments.putString("args_module_id", moduleId);
                    arguments.putString("args_title", title);
                    fragment = WebLinkModuleFragment.newInstance(arguments);
                    break;
                case 9:
                    // isEventsLauncherEnabled builds its own dispatcher for the same module id.
                    // Example: module present, addCode false and one event make it true, so this
                    // test fails and control falls into the leads case. With two events, the
                    // events list opens.
                    if (!isEventsLauncherEnabled(eventId, redirect) && new EventsLauncherDispatcher(eventId, moduleId).getModule() != null) {
                        fragment = EventsListFragment.newInstance(moduleId);
                        break;
                    }
                    // otherwise falls through to the leads module
                case 10:
                    fragment = LeadsFragmentFactory.create(activity, eventId, moduleId, true);
                    // This fallback runs when the leads factory gives nothing and bottom
                    // navigation is on. The first bottom-navigation item whose redirect is
                    // non-null and points at a different module is opened through a recursive
                    // call; items without a redirect count as this module. If none qualifies, null
                    // is returned.
                    if (fragment == null && Application.getInstance().isBottomNavigationEnabled(eventId)) {
                        List<BottomNavigationItem> items = Application.getInstance().getDaoSession(eventId).getBottomNavigationItemDao().queryBuilder().list();
                        for (BottomNavigationItem item : items) {
                            boolean isLeadsModule = item.getRedirect() == null || moduleId.equals(item.getRedirect().getModuleId());
                            if (!isLeadsModule) {
                                fragment = createFragment(activity, eventId, item.getRedirect(), shouldAdjustCommentsMargin);
                                break;
                            }
                        }
                    }
                    break;
                case 11:
                    fragment = MyAgendaFragmentFactory.create(eventId);
                    break;
                case 12:
                    fragment = AttendeeDirectoryFactory.create(eventId, moduleId);
                    break;
                case 13:
                    fragment = ComponentPageFragment.newInstance(moduleId);
                    break;
                case 14:
                    fragment = TimelineModuleReactFragment.newInstance(moduleId);
                    break;
                case 15:
                    fragment = HomeFragment.newInstance(eventId, shouldAdjustCommentsMargin);
                    break;
                default:
                    fragment = HomeFragment.newInstance(eventId, shouldAdjustCommentsMargin);
                    break;
            }
        } else {
            fragment = HomeFragment.newInstance(eventId, shouldAdjustCommentsMargin);
        }
        return fragment;
    }

    public static boolean isEventsLauncherEnabled(long eventId, Redirect redirect) {
        EventsLauncherDispatcher dispatcher = new EventsLauncherDispatcher(eventId, redirect.getModuleId());
        EventsLauncherModule eventsLauncher = dispatcher.getModule();

        // True only when a launcher module exists, its addCode is false per BooleanUtils.isFalse,
        // and the dispatcher reports exactly one event.
        boolean formsListExist = eventsLauncher != null && BooleanUtils.isFalse(eventsLauncher.getAddCode()) && dispatcher.getEventCount() == 1L;
        return formsListExist;
    }

    public static boolean isStartupButtonVisible(long currentEventId, Startup startup) {
        // A startup naming the home-button module is visible when any HomeButton row has that
        // module. Otherwise visibility depends on a HomeButton row with the startup's moduleId.
        if (!TextUtils.isEmpty(startup.getModule()) && HomeButtonManager.getModuleName().equals(startup.getModule())) {
            DaoSession documentsDaoSession = Application.getInstance().getDaoSession(currentEventId);
            HomeButton homeButton = documentsDaoSession.getHomeButtonDao().queryBuilder().where(HomeButtonDao.Properties.Module.eq(HomeButtonManager.getModuleName())).unique();
            return homeButton != null;
        }
        return hasHomeButton(currentEventId, startup.getModuleId());
    }

    public static boolean isHomeButtonRedirect(long eventId, Redirect redirect) {
        boolean isHomeButtonRedirect;
        // Module type 8 is checked by the home-button module name, as isStartupButtonVisible does
        // for a matching module string; other types are checked by module id.
        if (redirect.getModuleType() != null && redirect.getModuleType() == 8) {
            DaoSession documentsDaoSession = Application.getInstance().getDaoSession(eventId);
            HomeButton homeButton = documentsDaoSession.getHomeButtonDao().queryBuilder().where(HomeButtonDao.Properties.Module.eq(HomeButtonManager.getModuleName())).unique();
            isHomeButtonRedirect = homeButton != null;
        } else {
            isHomeButtonRedirect = hasHomeButton(eventId, redirect.getModuleId());
        }
        return isHomeButtonRedirect;
    }

    public static boolean hasHomeButton(long currentEventId, String moduleId) {
        boolean isHomeButton = false;
        // An empty or null moduleId returns false without querying.
        if (!TextUtils.isEmpty(moduleId)) {
            DaoSession documentsDaoSession = Application.getInstance().getDaoSession(currentEventId);
            HomeButton homeButton = documentsDaoSession.getHomeButtonDao().queryBuilder().where(HomeButtonDao.Properties.ModuleId.eq(moduleId)).unique();
            isHomeButton = homeButton != null;
        }
        return isHomeButton;
    }
}
