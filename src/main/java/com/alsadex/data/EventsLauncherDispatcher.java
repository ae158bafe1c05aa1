package com.alsadex.data;

import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.dao.ExternalEventDao;
import com.alsadex.data.models.ModuleKey;
import com.alsadex.models.EventsLauncherModule;
import com.alsadex.models.ExternalEvent;

import java.util.List;

/**
 * The events launcher module of an event: its keys, its module row and the events it lists, kept
 * in the event's database under the module id.
 */
public class EventsLauncherDispatcher extends ModuleKey {

    private final String moduleId;

    public EventsLauncherDispatcher(long eventId, String moduleId) {
        this.eventId = eventId;
        this.moduleId = moduleId;
    }

    /** The key of the launcher's list. */
    public static String getEventsListKey() {
        return "eventslauncher";
    }

    public static String getModuleTypeName() {
        return getEventsListKey();
    }

    /** The module name of the launcher's home buttons. */
    public static String getModuleName() {
        return getEventsListKey();
    }

    /** The key that opens one listed event (its splash); the module id is then the event id. */
    public static String getSplashKey() {
        return "eventslauncher_event";
    }

    public static String getSingleEventModuleTypeName() {
        return getSplashKey();
    }

    @Override
    public String getModuleId() {
        return moduleId;
    }

    public EventsLauncherModule getModule() {
        return TextUtils.isEmpty(moduleId) ? null
                : Application.getInstance().getDaoSession(eventId).getEventsLauncherModuleDao().load(moduleId);
    }

    /** The module's events, earliest first. */
    public List<ExternalEvent> getEvents() {
        return dao().queryBuilder().where(ExternalEventDao.Properties.ModuleId.eq(moduleId))
                .orderAsc(ExternalEventDao.Properties.Start, ExternalEventDao.Properties.Name).list();
    }

    public long getEventCount() {
        return dao().queryBuilder().where(ExternalEventDao.Properties.ModuleId.eq(moduleId)).count();
    }

    public long countEvents() {
        return getEventCount();
    }

    /** Stores the event in the module's list, replacing the same event. */
    public void addEvent(ExternalEvent event) {
        dao().insertOrReplace(event);
    }

    private ExternalEventDao dao() {
        return Application.getInstance().getDaoSession(eventId).getExternalEventDao();
    }
}
