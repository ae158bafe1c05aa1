package com.alsadex.modules.eventslauncher;

import com.alsadex.data.EventsLauncherDispatcher;

/**
 * A background job of one events launcher module; it posts its results on the EventBus.
 */
public abstract class EventTask {

    private final EventsLauncherDispatcher dispatcher;

    protected EventTask(EventsLauncherDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public long getEventId() {
        return dispatcher.getEventId();
    }

    public String getModuleId() {
        return dispatcher.getModuleId();
    }

    public EventsLauncherDispatcher getDispatcher() {
        return dispatcher;
    }
}
