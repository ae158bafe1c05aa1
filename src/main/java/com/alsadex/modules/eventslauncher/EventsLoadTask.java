/*
 * Reads the current event list from the dispatcher and posts it on the default EventBus as an
 * EventsLoadedEvent, together with the task's event id and module id.
 */
package com.alsadex.modules.eventslauncher;

import com.alsadex.data.EventsLauncherDispatcher;
import de.greenrobot.event.EventBus;
import com.alsadex.models.ExternalEvent;

import java.util.List;

public class EventsLoadTask extends EventTask implements Runnable {

    public EventsLoadTask(EventsLauncherDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new EventsLoadedEvent(getEventId(), getModuleId(), getDispatcher().getEvents()));
    }

    /**
     * In run, the id field receives getEventId() and the name field receives getModuleId().
     */
    static class EventsLoadedEvent {
        private long id;
        private String name;
        private List<ExternalEvent> events;

        EventsLoadedEvent(long id, String name, List<ExternalEvent> events) {
            this.id = id;
            this.name = name;
            this.events = events;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ExternalEvent> getEvents() {
            return events;
        }
    }
}
