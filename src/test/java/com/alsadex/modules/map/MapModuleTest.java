package com.alsadex.modules.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alsadex.Application;
import com.alsadex.data.EventContent;
import com.alsadex.data.ModuleKeys;
import com.alsadex.data.PlanManager;
import com.alsadex.models.BeaconTrigger;
import com.alsadex.models.MapModule;
import com.alsadex.modules.basic.GEMainActivity;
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

/** J12 (map branch) and J20: a map module lists its plans and opens one; a beacon position fires its trigger. */
@RunWith(RobolectricTestRunner.class)
public class MapModuleTest {

    private static final long EVENT = 1;

    private GEMainActivity open(String json) throws Exception {
        EventContent.write(EVENT, "plans_m1", new ObjectMapper().readTree(json));
        Application.getInstance().getDaoSession(EVENT).getMapModuleDao().insertOrReplace(new MapModule("m1", "Plans"));
        OpenedEvent.grant(EVENT);
        GEMainActivity activity = Robolectric.buildActivity(GEMainActivity.class, new Intent().putExtra("key_event_id", EVENT)).setup().get();
        activity.tryDispatchModule(PlanManager.getKey(), "m1", null, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void moduleListsPlansAndOpensOneInTheViewer() throws Exception {
        GEMainActivity activity = open("{\"plans\":[{\"id\":\"A\",\"name\":\"Hall A\"},{\"id\":\"B\",\"name\":\"Hall B\"}],"
                + "\"points\":[{\"id\":1,\"mapId\":\"B\",\"x\":5,\"y\":5}]}");
        MapModuleFragment list = (MapModuleFragment) activity.getSupportFragmentManager().findFragmentByTag(PlanManager.getKey());
        ListView plans = (ListView) list.getView().findViewById(R.id.map_list);
        assertEquals(2, plans.getAdapter().getCount());

        plans.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        MapViewerFragment viewer = (MapViewerFragment) activity.getSupportFragmentManager().findFragmentByTag("mapv");
        assertEquals("Hall B", viewer.getPlan().getName());
        assertEquals(1, viewer.getMapView().getItems().size());
    }

    @Test
    public void beaconPositionMovesTheMarkerAndFiresItsTrigger() throws Exception {
        Application.getInstance().getDaoSession(EVENT).getBeaconTriggerDao().insert(new BeaconTrigger(7L, 0, 0L));
        GEMainActivity activity = open("{\"plans\":[{\"id\":\"A\",\"name\":\"Hall A\",\"geolocType\":\"PLANET_INTUS\"}]}");
        MapViewerFragment viewer = (MapViewerFragment) activity.getSupportFragmentManager().findFragmentByTag("mapv");

        MyPISLocatorServicesManager beacons = MyPISLocatorServicesManager.getInstance();
        beacons.setZoneNotification("7", new PISNotificationExt("n7", "Welcome", "You are in hall A"));
        beacons.reportPosition(new PISPositionExt("A", 12, 34), new PISIBeaconExt("7"));

        assertArrayEquals(new float[]{12, 34}, viewer.getMapView().getPosition(), 0);
        assertEquals(1, Application.getInstance().getDaoSession(EVENT).getBeaconTriggerDao().load(7L).getCurrentCount().intValue());
        assertTrue(new ModuleKeys(EVENT).getNotifications().get(0).getTitle().equals("Welcome"));
    }
}
