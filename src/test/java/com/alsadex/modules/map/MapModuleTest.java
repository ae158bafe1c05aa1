/*
 * Drives the map module through the main activity. open writes the plan JSON as event 1's content
 * under "plans_m1", which is "plans_" plus the module id. It then stores module m1, opens the
 * event, dispatches the module and drains the main looper. The tests check the plan list and the
 * viewer it opens; a beacon position that moves the marker, counts the trigger and saves a
 * notification; and a route picked by tapping a point on each of two plans, then walked with the
 * previous and next buttons. The viewer is looked up by the tag "mapv" each time it is needed,
 * because navigation replaces the fragment.
 */
package com.alsadex.modules.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alsadex.Application;
import com.alsadex.data.EventContent;
import com.alsadex.data.ModuleKeys;
import com.alsadex.data.PlanManager;
import com.alsadex.models.BeaconTrigger;
import com.alsadex.models.MapModule;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.map.gl.MapGLSurfaceView;
import com.alsadex.modules.map.list.MapModuleFragment;
import com.alsadex.modules.map.viewer.MapViewerFragment;
import com.alsadex.syt.R;
import com.alsadex.testing.OpenedEvent;
import com.planetintus.MyPISServicesManager.Bo.PISIBeaconExt;
import com.planetintus.MyPISServicesManager.Bo.PISNotificationExt;
import com.planetintus.MyPISServicesManager.Bo.PISPositionExt;
import com.planetintus.MyPISServicesManager.MyPISLocatorServicesManager;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A map module lists its plans and opens one; a beacon position fires its trigger; a route across plans. */
@RunWith(RobolectricTestRunner.class)
public class MapModuleTest {

    private static final long EVENT = 1;

    private GEMainActivity open(String json) throws Exception {
        EventContent.write(EVENT, "plans_m1", new ObjectMapper().readTree(json));
        Application.getInstance().getDaoSession(EVENT).getMapModuleDao().insertOrReplace(new MapModule("m1", "Plans"));
        OpenedEvent.grant(EVENT);
        GEMainActivity activity = Robolectric.buildActivity(GEMainActivity.class, new Intent().putExtra("key_event_id", EVENT)).setup().get();
        activity.tryDispatchModule(PlanManager.getKey(), "m1", null, false);
        // Dispatching a module queues a fragment transaction, so the looper must run before the
        // fragment can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void moduleListsPlansAndOpensOneInTheViewer() throws Exception {
        GEMainActivity activity = open("{\"plans\":[{\"id\":\"A\",\"name\":\"Hall A\"},{\"id\":\"B\",\"name\":\"Hall B\"}],"
                + "\"points\":[{\"id\":1,\"mapId\":\"B\",\"x\":5,\"y\":5}]}");
        // The plan list fragment is tagged with the PlanManager key.
        MapModuleFragment list = (MapModuleFragment) activity.getSupportFragmentManager().findFragmentByTag(PlanManager.getKey());
        ListView plans = (ListView) list.getView().findViewById(R.id.map_list);
        assertEquals(2, plans.getAdapter().getCount());

        // Position 1 is Hall B, which holds the only point, so the viewer shows one item.
        plans.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        MapViewerFragment viewer = (MapViewerFragment) activity.getSupportFragmentManager().findFragmentByTag("mapv");
        assertEquals("Hall B", viewer.getPlan().getName());
        assertEquals(1, viewer.getMapView().getItems().size());
    }

    @Test
    public void beaconPositionMovesTheMarkerAndFiresItsTrigger() throws Exception {
        // The trigger's id, 7, matches the beacon id reported below.
        Application.getInstance().getDaoSession(EVENT).getBeaconTriggerDao().insert(new BeaconTrigger(7L, 0, 0L));
        GEMainActivity activity = open("{\"plans\":[{\"id\":\"A\",\"name\":\"Hall A\",\"geolocType\":\"PLANET_INTUS\"}]}");
        // With a single plan the module opens straight in the viewer, with no list click.
        MapViewerFragment viewer = (MapViewerFragment) activity.getSupportFragmentManager().findFragmentByTag("mapv");

        MyPISLocatorServicesManager beacons = MyPISLocatorServicesManager.getInstance();
        beacons.setZoneNotification("7", new PISNotificationExt("n7", "Welcome", "You are in hall A"));
        // Reports position (12, 34) on plan A from beacon 7. The marker takes those coordinates,
        // the trigger's count reads 1, and the zone's "Welcome" notification is stored first.
        beacons.reportPosition(new PISPositionExt("A", 12, 34), new PISIBeaconExt("7"));

        assertArrayEquals(new float[]{12, 34}, viewer.getMapView().getPosition(), 0);
        assertEquals(1, Application.getInstance().getDaoSession(EVENT).getBeaconTriggerDao().load(7L).getCurrentCount().intValue());
        assertTrue(new ModuleKeys(EVENT).getNotifications().get(0).getTitle().equals("Welcome"));
    }

    private static MapViewerFragment viewer(GEMainActivity activity) {
        return (MapViewerFragment) activity.getSupportFragmentManager().findFragmentByTag("mapv");
    }

    /** Taps the plan's middle, where its point stands. */
    private static void tapMiddle(View map) {
        // Only an ACTION_UP is sent, with down time 0, at the view's centre. The route test places
        // its points at (500, 500), which the test takes to be that centre.
        map.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the viewer in front shows the route bar, once the host has computed the route. */
    private static void awaitRouteBar(GEMainActivity activity) throws InterruptedException {
        // Polls at most 500 times, 10 ms each (about 5 s), draining the looper each round so
        // results posted by the route work can arrive.
        for (int i = 0; i < 500 && viewer(activity).getView().findViewById(R.id.map_route_bar).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, viewer(activity).getView().findViewById(R.id.map_route_bar).getVisibility());
    }

    @Test
    public void aRouteAcrossTwoPlansGoesOnFromEachOfThem() throws Exception {
        GEMainActivity activity = open("{\"plans\":[{\"id\":\"A\",\"name\":\"Hall A\"},{\"id\":\"B\",\"name\":\"Hall B\"}],"
                + "\"points\":[{\"id\":1,\"mapId\":\"A\",\"x\":500,\"y\":500},{\"id\":2,\"mapId\":\"B\",\"x\":500,\"y\":500}],\"links\":[{\"from\":1,\"to\":2}]}");
        ((ListView) activity.findViewById(R.id.map_list)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Selects point 1 on Hall A.
        tapMiddle(viewer(activity).getMapView());
        // Back returns to the plan list while the selection on Hall A is kept.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) activity.findViewById(R.id.map_list)).performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting point 2 on Hall B, with point 1 already chosen, is what starts the route
        // computation.
        tapMiddle(viewer(activity).getMapView());
        awaitRouteBar(activity);

        // Previous goes back to Hall A, whose first item is marked as the route's START.
        viewer(activity).getView().findViewById(R.id.map_route_prev).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hall A", viewer(activity).getPlan().getName());
        awaitRouteBar(activity);
        assertEquals(MapGLSurfaceView.SelectableItem.SelectType.START, viewer(activity).getMapView().getItems().get(0).getSelectType());

        // Next moves on again to Hall B.
        viewer(activity).getView().findViewById(R.id.map_route_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hall B", viewer(activity).getPlan().getName());
    }
}
