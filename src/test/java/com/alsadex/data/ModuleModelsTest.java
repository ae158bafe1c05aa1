/*
 * Checks three module models against event 7's database session: the events launcher's list, a web
 * link module's fields, and a component page's stored containers. Rows go in directly through the
 * DAOs or through the launcher. They are read back through key objects built from the event id and
 * the module id. The web link test also shows how a stored address is normalised on the way out.
 */
package com.alsadex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.models.Component;
import com.alsadex.models.ComponentPageModule;
import com.alsadex.models.Container;
import com.alsadex.models.ExternalEvent;
import com.alsadex.models.Redirect;
import com.alsadex.models.WebLinkModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;

/** The module models read their module's rows from the event's database. */
@RunWith(RobolectricTestRunner.class)
public class ModuleModelsTest {

    /**
     * Session for event 7, the same event id every model below is built with, so they read these
     * rows.
     */
    private final DaoSession session = Application.getInstance().getDaoSession(7);

    /**
     * Builds an event whose name is derived from its id, with a module id and a start time in
     * milliseconds.
     */
    private static ExternalEvent event(long id, String moduleId, long start) {
        ExternalEvent event = new ExternalEvent(id);
        event.setName("Event " + id);
        event.setModuleId(moduleId);
        event.setStart(new Date(start));
        return event;
    }

    @Test
    public void launcherListsItsOwnEventsEarliestFirstAndAddsReplacing() {
        EventsLauncherDispatcher launcher = new EventsLauncherDispatcher(7, "el1");
        // Events go in with starts 3000 and 1000, then one for module el2, then event 30 again
        // with start 500.
        launcher.addEvent(event(30, "el1", 3000));
        launcher.addEvent(event(10, "el1", 1000));
        new EventsLauncherDispatcher(7, "el2").addEvent(event(20, "el2", 2000));
        launcher.addEvent(event(30, "el1", 500));

        // A count of 2 shows the el2 event is left out and the second event 30 replaced the first.
        // The order 30 then 10 follows the new start of 500, which comes before 1000.
        assertEquals(2, launcher.getEventCount());
        assertEquals(Long.valueOf(30), launcher.getEvents().get(0).getEventId());
        assertEquals(Long.valueOf(10), launcher.getEvents().get(1).getEventId());
        // No launcher module row was stored for el1, so getModule gives null.
        assertNull(launcher.getModule());
    }

    @Test
    public void webLinkGivesItsModulesAddressAndOpenMode() {
        // The stored address has spaces around it and no scheme, and the open mode is null.
        session.getWebLinkModuleDao().insert(new WebLinkModule("w1", "Tickets", " shop.example/tickets ", null));
        WebLinkModuleKey key = new WebLinkModuleKey(7, "w1");

        // The key trims the address and prefixes the http scheme; a null open mode reads back as
        // the empty string.
        assertEquals("http://shop.example/tickets", key.getUrl());
        assertEquals("", key.getOpenMode());
        assertEquals("Tickets", key.getTitle());
        // A module id with no row gives a null URL rather than throwing.
        assertNull(new WebLinkModuleKey(7, "unknown").getUrl());
    }

    @Test
    public void componentPageReadsBackItsContainers() {
        Redirect redirect = new Redirect();
        redirect.setType(4);
        redirect.setModuleType(7);
        redirect.setModuleId("w1");
        Component component = new Component();
        component.setType(2);
        component.setComponentRedirect(redirect);
        Container container = new Container();
        container.setMargin("4,4,4,4");
        container.setComponentList(Collections.singletonList(component));
        // The page is stored as one row holding its containers, their components and each
        // component's redirect.
        session.getComponentPageModuleDao().insert(new ComponentPageModule("c1", "Page", Collections.singletonList(container)));

        // Reading back restores the nested structure down to the component's redirect.
        Container read = new ComponentPageModuleKey(7, "c1").getContainers().get(0);
        assertEquals("4,4,4,4", read.getMargin());
        assertEquals("w1", read.getComponentList().get(0).getComponentRedirect().getModuleId());
    }
}
