package com.alsadex.dispatch.dispatchers;

import android.os.Bundle;

import com.alsadex.data.PlanManager;
import com.alsadex.models.Plan;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.map.gl.MapGLSurfaceView;
import com.alsadex.modules.map.viewer.MapViewerFragment;

/**
 * Opens the map viewer from a link: at a position ("you are here", on the plan of the beacon that
 * gave it) or on an entity (the plan where the entity's point lies). Without a module id, the
 * event's first map module with a plan is used; without any plan nothing opens.
 */
public class MapLocationDispatcher {

    private final GEMainActivity activity;
    private final long eventId;
    private boolean firstLevel;
    private String moduleId;

    public MapLocationDispatcher(GEMainActivity activity, long eventId) {
        this.activity = activity;
        this.eventId = eventId;
    }

    public void setFirstLevel(boolean firstLevel) {
        this.firstLevel = firstLevel;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    private PlanManager manager() {
        String id = moduleId != null ? moduleId : PlanManager.getPlanModuleId(eventId);
        return id == null ? null : new PlanManager(eventId, id);
    }

    /** The plan of the point that matches (by beacon or by entity), else the module's main plan. */
    private Plan planOf(PlanManager manager, String beaconId, String entityId) {
        for (MapGLSurfaceView.SelectableItem point : manager.getPoints()) {
            if ((beaconId != null && beaconId.equals(point.beaconId)) || (entityId != null && entityId.equals(point.entityId))) {
                return manager.getPlanOrDefault(point.getMapId());
            }
        }
        return manager.getPlanOrDefault(null);
    }

    public boolean dispatchPosition(String beaconId, float x, float y) {
        PlanManager manager = manager();
        Plan plan = manager == null ? null : planOf(manager, beaconId, null);
        if (plan == null) {
            return false;
        }
        show(MapViewerFragment.fromArguments(MapViewerFragment.positionArguments(manager.getModuleId(), plan.getId(), beaconId, x, y)));
        return true;
    }

    public boolean dispatchEntity(String entityId, String beaconId) {
        PlanManager manager = manager();
        Plan plan = manager == null ? null : planOf(manager, null, entityId);
        if (plan == null) {
            return false;
        }
        show(MapViewerFragment.newInstanceWithSelection(plan.getId(), manager.getModuleId(), new String[]{entityId}));
        return true;
    }

    private void show(MapViewerFragment fragment) {
        if (firstLevel) {
            activity.addFragmentToFirstLevel(fragment, "mapv");
        } else {
            activity.addFragment(fragment, "mapv");
        }
    }
}
