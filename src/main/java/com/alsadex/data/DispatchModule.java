package com.alsadex.data;

import com.alsadex.Application;
import com.alsadex.models.Timeline;

/**
 * The timeline (social feed) module of an event: its key, as home buttons, redirects and dispatch
 * name it, and its Timeline row from the event's database.
 */
public class DispatchModule extends AuthParams {

    private final String moduleId;

    public DispatchModule(long eventId, String moduleId) {
        super(eventId);
        this.moduleId = moduleId;
    }

    public static String getTimelineKey() {
        return "timeline";
    }

    public static String getModuleKey() {
        return getTimelineKey();
    }

    public static String getModuleType() {
        return getTimelineKey();
    }

    @Override
    public String getModuleId() {
        return moduleId;
    }

    /** The module's row in the event's database. */
    public Timeline getTimeline() {
        return Application.getInstance().getDaoSession(eventId).getTimelineDao().load(moduleId);
    }
}
