/*
 * Opens a component page in GEMainActivity through tryDispatchModule, with two containers. The
 * second container holds a component whose redirect points at web link module w1. Clicking that
 * row must put WebLinkModuleFragment on top. The test then opens a page with no containers and
 * runs onUpdate on it. Rows go into event 1's session with insertOrReplace, so the fixed ids c1,
 * c2 and w1 can be written even if rows with those ids exist.
 */
package com.alsadex.modules.componentpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.alsadex.Application;
import com.alsadex.data.ComponentPageModuleKey;
import com.alsadex.data.WebLinkModuleKey;
import com.alsadex.models.Component;
import com.alsadex.models.ComponentPageModule;
import com.alsadex.models.Container;
import com.alsadex.models.HomeButton;
import com.alsadex.models.Redirect;
import com.alsadex.models.WebLinkModule;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.weblink.WebLinkModuleFragment;
import com.alsadex.syt.R;
import com.alsadex.testing.OpenedEvent;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The component page shows its module's containers, and a component's redirect opens its module. */
@RunWith(RobolectricTestRunner.class)
public class ComponentPageTest {

    private static final long EVENT = 1;

    /**
     * Wraps one component in a container, one container per list row.
     */
    private static Container container(Component component) {
        Container container = new Container();
        container.setComponentList(Collections.singletonList(component));
        return container;
    }

    /**
     * Depth-first search that returns the view itself if it has click listeners, otherwise the
     * first such view in child order. It returns null when none is found, and the caller then
     * fails with a NullPointerException.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pageShowsItsContainersAndRedirectsReachTheShell() {
        Redirect toWebLink = new Redirect();
        toWebLink.setType(4);
        toWebLink.setModuleType(7);
        toWebLink.setModuleId("w1");
        // A component whose only content is the redirect to w1.
        Component link = new Component();
        link.setType(0);
        link.setComponentRedirect(toWebLink);
        // The web link module the redirect resolves to.
        Application.getInstance().getDaoSession(EVENT).getWebLinkModuleDao().insertOrReplace(new WebLinkModule("w1", "Site", "http://site.example", "app"));
        // A module redirect opens a module that the event's home shows.
        Application.getInstance().getDaoSession(EVENT).getHomeButtonDao().insertOrReplace(new HomeButton(null, WebLinkModuleKey.getKey(), "w1", "Site", null, null, null, null));
        Application.getInstance().getDaoSession(EVENT).getComponentPageModuleDao().insertOrReplace(
                new ComponentPageModule("c1", "Page", Arrays.asList(container(new Component()), container(link))));

        OpenedEvent.grant(EVENT);
        // The event id extra selects event 1, whose rows were just stored.
        GEMainActivity activity = Robolectric.buildActivity(GEMainActivity.class, new Intent().putExtra("key_event_id", EVENT)).setup().get();
        activity.tryDispatchModule(ComponentPageModuleKey.getKey(), "c1", null, false);
        shadowOf(Looper.getMainLooper()).idle();

        ComponentPageFragment page = (ComponentPageFragment) activity.getSupportFragmentManager().findFragmentById(activity.getResourceFragment());
        StickyListHeadersListView list = (StickyListHeadersListView) page.getView().findViewById(R.id.listView_components_container);
        ListAdapter adapter = list.getAdapter();
        // Two containers give two rows, including the one holding an empty Component.
        assertEquals(2, adapter.getCount());

        // Builds row 1 directly from the adapter; clicking the first clickable view in it follows
        // the redirect to the web link module.
        View linkRow = adapter.getView(1, null, list);
        clickable(linkRow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(activity.getResourceFragment()) instanceof WebLinkModuleFragment);

        // An event update reaches a page that has no containers.
        Application.getInstance().getDaoSession(EVENT).getComponentPageModuleDao().insertOrReplace(
                new ComponentPageModule("c2", "Empty", Collections.<Container>emptyList()));
        activity.tryDispatchModule(ComponentPageModuleKey.getKey(), "c2", null, false);
        shadowOf(Looper.getMainLooper()).idle();
        // onUpdate runs on the c2 page, now on top, and the list is looked up on the activity
        // because the page fragment has changed.
        activity.onUpdate();
        assertEquals(0, ((StickyListHeadersListView) activity.findViewById(R.id.listView_components_container)).getAdapter().getCount());
    }
}
