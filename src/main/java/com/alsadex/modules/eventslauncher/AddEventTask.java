/*
 * Fetches an external event by its code from the remote service for the current event id, stores
 * it through the dispatcher, and reports the outcome on the default EventBus. run posts
 * TaskStartedEvent first, then exactly one of EventAddedEvent or AddEventErrorEvent, because every
 * exception path is caught. The nested classes are plain value carriers for those three messages.
 */
package com.alsadex.modules.eventslauncher;

import com.alsadex.Application;
import com.alsadex.data.EventsLauncherDispatcher;
import com.alsadex.exceptions.UnknownEventException;
import de.greenrobot.event.EventBus;
import com.alsadex.models.ExternalEvent;
import com.alsadex.syt.R;

import retrofit.RetrofitError;

public class AddEventTask extends EventTask implements Runnable {
    private String code;
    private Long eventId;

    public AddEventTask(EventsLauncherDispatcher dispatcher, String code, Long eventId) {
        super(dispatcher);
        this.code = code;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        // Posted before the lookup so subscribers learn the task began even when the lookup then
        // fails.
        EventBus.getDefault().post(new TaskStartedEvent(getEventId(), getModuleId()));
        try {
            // The service is chosen per getEventId(); getEventByCode can throw RetrofitError or
            // UnknownEventException, both handled below.
            ExternalEvent event = Application.getInstance().getExternalEventsService(getEventId()).getEventByCode(code);
            // Both flags are set before addEvent so the stored copy and the posted copy carry
            // them.
            event.setManuallyAdded(true);
            event.setModuleId(getModuleId());
            getDispatcher().addEvent(event);
            EventBus.getDefault().post(new EventAddedEvent(getEventId(), getModuleId(), event));
        } catch (RetrofitError ex) {
            // Network failures get the short network message; any other Retrofit failure, such as
            // an HTTP error status, gets the generic error text.
            if (ex.isNetworkError()) {
                EventBus.getDefault().post(new AddEventErrorEvent(getEventId(), getModuleId(), Application.getInstance().getString(R.string.error_network_small)));
            } else {
                EventBus.getDefault().post(new AddEventErrorEvent(getEventId(), getModuleId(), Application.getInstance().getString(R.string.error)));
            }
        } catch (UnknownEventException e) {
            // Unlike the other branches, this message is a literal string, not a localized
            // resource.
            EventBus.getDefault().post(new AddEventErrorEvent(getEventId(), getModuleId(), "Wrong code"));
        } catch (Exception e) {
            EventBus.getDefault().post(new AddEventErrorEvent(getEventId(), getModuleId(), Application.getInstance().getString(R.string.error)));
        }
    }

    static class TaskStartedEvent {

        private long eventId;
        private String moduleId;

        TaskStartedEvent(long eventId, String moduleId) {
            this.eventId = eventId;
            this.moduleId = moduleId;
        }

        public long getEventId() {
            return eventId;
        }

        public String getModuleId() {
            return moduleId;
        }
    }

    static class AddEventErrorEvent {
        private long eventId;
        private String moduleId;
        private String message;

        AddEventErrorEvent(long eventId, String moduleId, String message) {
            this.eventId = eventId;
            this.moduleId = moduleId;
            this.message = message;
        }

        public long getEventId() {
            return eventId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public String getMessage() {
            return message;
        }
    }

    static class EventAddedEvent {
        private long eventId;
        private String moduleId;
        private ExternalEvent event;

        EventAddedEvent(long eventId, String moduleId, ExternalEvent event) {
            this.eventId = eventId;
            this.moduleId = moduleId;
            this.event = event;
        }

        public ExternalEvent getEvent() {
            return event;
        }

        public long getEventId() {
            return eventId;
        }

        public String getModuleId() {
            return moduleId;
        }
    }
}
