package com.alsadex.modules.map.viewer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.backgrounds.styles.MapModuleBackground;
import com.alsadex.common.location.listeners.PositionListener;
import com.alsadex.data.PlanManager;
import com.alsadex.entities.PathFindingStep;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.Plan;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.map.gl.MapGLSurfaceView;
import com.alsadex.syt.R;
import com.planetintus.MyPISServicesManager.Bo.PISIBeaconExt;
import com.planetintus.MyPISServicesManager.Bo.PISPositionExt;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Shows one plan of a map module (tag "mapv"): its points, a selection or a category's entities in
 * a colour, the route the host computed and the indoor position. A tapped point becomes the
 * route's start, the next one its destination; the host (a {@link MapViewerListener}) computes the
 * route and this view shows its part on this plan, with buttons to the route's other plans.
 */
public class MapViewerFragment extends GEBasicFragment<PlanManager, DesignTheme> implements PositionListener {

    public enum State {ACTIVATED, DEACTIVATED}

    /** The viewer that receives indoor positions while it is shown. */
    public static Object locationListener;
    public static State state = State.DEACTIVATED;

    private static final String KEY_MODULE_ID = "key_dispatch_module_id";
    private static final String KEY_MAP_ID = "module_key";
    private static final String KEY_SELECTION = "key_selection";
    private static final String KEY_COLOR = "key_color";
    private static final String KEY_BEACON = "key_beacon";
    private static final String KEY_X = "key_x";
    private static final String KEY_Y = "key_y";

    /** Asks the host to show the route's other plan. */
    public static class MapChangedEvent {
        private final String moduleId;

        public MapChangedEvent(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleId() {
            return moduleId;
        }
    }

    public interface MapViewerListener {
        void onMapChanged(String moduleId, String mapId);

        void onColorPlanChanged(LnsCategory category);

        void refreshStartEnd();

        void onSelectableItemSelectedAsStart(MapGLSurfaceView.SelectableItem start);

        void onSelectableItemSelectedAsDestination(MapGLSurfaceView.SelectableItem destination);

        void onPrevRouteClick(MapGLSurfaceView.SelectableItem item);

        void onNextRouteClick(MapGLSurfaceView.SelectableItem item);

        PathFindingStep getPathFindingStep(String mapId);

        MapGLSurfaceView.SelectableItem getStart();

        MapGLSurfaceView.SelectableItem getDestination();

        void onPOIStatusChanged(String poiId, boolean isEnabled);

        boolean isPOIEnabled(String poiId);
    }

    private MapGLSurfaceView mapView;
    private TextView planName;
    private View routeBar;
    private Plan plan;

    public static MapViewerFragment fromArguments(Bundle args) {
        MapViewerFragment fragment = new MapViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MapViewerFragment newInstance(String moduleId, String planId) {
        Bundle args = new Bundle();
        args.putString(KEY_MODULE_ID, moduleId);
        args.putString(KEY_MAP_ID, planId);
        return fromArguments(args);
    }

    public static MapViewerFragment newInstanceWithSelection(String mapId, String moduleId, String[] entityIds) {
        MapViewerFragment fragment = newInstance(moduleId, mapId);
        fragment.getArguments().putStringArray(KEY_SELECTION, entityIds);
        return fragment;
    }

    /** A map module's main plan (mapKey is the module) with the selected entities in a colour. */
    public static MapViewerFragment newInstanceWithColor(String mapKey, String mapId, int color, String[] selection) {
        MapViewerFragment fragment = newInstanceWithSelection(mapId, mapKey, selection);
        fragment.getArguments().putInt(KEY_COLOR, color);
        return fragment;
    }

    /** The position arguments of a "you are here" link. */
    public static Bundle positionArguments(String moduleId, String planId, String beaconId, float x, float y) {
        Bundle args = newInstance(moduleId, planId).getArguments();
        args.putString(KEY_BEACON, beaconId);
        args.putFloat(KEY_X, x);
        args.putFloat(KEY_Y, y);
        return args;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map_viewer;
    }

    @Override
    protected DesignTheme createTheme() {
        return new MapModuleBackground(getArguments().getString(KEY_MODULE_ID));
    }

    @Override
    protected PlanManager createModel() {
        if (getArguments().getString(KEY_MODULE_ID) == null) { // a plan asked for by its id alone, as the route's steps do
            getArguments().putString(KEY_MODULE_ID, PlanManager.getModuleIdOfPlan(getEventId(), getArguments().getString(KEY_MAP_ID)));
        }
        return new PlanManager(getEventId(), getArguments().getString(KEY_MODULE_ID));
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        planName = (TextView) view.findViewById(R.id.map_plan_name);
        routeBar = view.findViewById(R.id.map_route_bar);
        mapView = new MapGLSurfaceView(getActivity());
        ((FrameLayout) view.findViewById(R.id.map_container)).addView(mapView);
        mapView.setOnItemClickListener(new MapGLSurfaceView.OnItemClickListener() {
            @Override
            public void onItemClick(MapGLSurfaceView.SelectableItem item) {
                onItemPicked(item);
            }
        });
        view.findViewById(R.id.map_route_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onPrevRouteClick(here());
            }
        });
        view.findViewById(R.id.map_route_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onNextRouteClick(here());
            }
        });
        // The plan's name switches between the route's start and destination plans.
        planName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (routeBar.getVisibility() == View.VISIBLE) {
                    EventBus.getDefault().post(new MapChangedEvent(getArguments().getString(KEY_MODULE_ID)));
                }
            }
        });
    }

    /** A point standing for this plan, for the route's previous and next plans. */
    private MapGLSurfaceView.SelectableItem here() {
        MapGLSurfaceView.SelectableItem item = new MapGLSurfaceView.SelectableItem();
        item.mapId = plan.getId();
        return item;
    }

    @Override
    protected void onLoadResult(Object result) {
        super.onLoadResult(result);
        plan = getModel().getPlanOrDefault(getArguments().getString(KEY_MAP_ID));
        if (plan == null) {
            return;
        }
        getArguments().putString(KEY_MAP_ID, plan.getId());
        planName.setText(plan.getName());
        List<MapGLSurfaceView.SelectableItem> points = getModel().getPoints(plan.getId());
        mapView.setPlan(plan.getWidth() == null ? 1000 : plan.getWidth(), plan.getPathfindingHeight() == null ? 1000 : plan.getPathfindingHeight(), points);
        mapView.setSelection(getArguments().getStringArray(KEY_SELECTION), getArguments().getInt(KEY_COLOR, Color.rgb(0, 120, 215)));
        if (getArguments().containsKey(KEY_X)) {
            mapView.setPosition(getArguments().getFloat(KEY_X), getArguments().getFloat(KEY_Y));
        }
        showRoute();
        joinRoute(points);
        startPositioning();
    }

    /** Plans located by beacons start the indoor positioning of the host. */
    private void startPositioning() {
        if (plan != null && isResumed() && Plan.GEOLOC_TYPE_PLANET_INTUS.equals(plan.getGeolocType()) && getActivity() instanceof GEMainActivity) {
            ((GEMainActivity) getActivity()).addPISListeners();
        }
    }

    /** A tapped point is the start first, then the destination; a third tap starts again. */
    private void onItemPicked(MapGLSurfaceView.SelectableItem item) {
        MapViewerListener listener = getListener();
        if (listener == null) {
            return;
        }
        if (listener.getStart() == null || listener.getDestination() != null) {
            if (listener.getDestination() != null) {
                listener.getDestination().setSelectType(MapGLSurfaceView.SelectableItem.SelectType.NONE);
                listener.onSelectableItemSelectedAsDestination(null);
            }
            PlanManager.setStartPoint(item);
            PlanManager.setDestinationPoint(null);
            listener.onSelectableItemSelectedAsStart(item);
            Toast.makeText(getActivity(), getString(R.string.map_pick_start, item.getName()), Toast.LENGTH_SHORT).show();
        } else {
            PlanManager.setDestinationPoint(item);
            listener.onSelectableItemSelectedAsDestination(item);
            Toast.makeText(getActivity(), getString(R.string.map_pick_destination, item.getName()), Toast.LENGTH_SHORT).show();
        }
        mapView.invalidate();
    }

    /** Draws the route's part on this plan, once the host has one. */
    private void showRoute() {
        MapViewerListener listener = getListener();
        if (listener == null || plan == null) {
            return;
        }
        PathFindingStep step = listener.getPathFindingStep(plan.getId());
        List<MapGLSurfaceView.SelectableItem> route = new ArrayList<>();
        if (step != null) {
            for (Long id : step.getSegment().getPointIds()) {
                for (MapGLSurfaceView.SelectableItem point : mapView.getItems()) {
                    if (point.getRefId().equals(id)) {
                        route.add(point);
                    }
                }
            }
        }
        mapView.setRoute(route);
    }

    /** A plan opened while both ends are set marks them and has the host recompute the route, which shows its bar here. */
    private void joinRoute(List<MapGLSurfaceView.SelectableItem> points) {
        MapViewerListener listener = getListener();
        if (listener == null || listener.getStart() == null || listener.getDestination() == null) {
            return;
        }
        for (MapGLSurfaceView.SelectableItem point : points) {
            for (MapGLSurfaceView.SelectableItem end : new MapGLSurfaceView.SelectableItem[]{listener.getStart(), listener.getDestination()}) {
                if (point.getRefId().equals(end.getRefId())) {
                    point.setSelectType(end.getSelectType());
                }
            }
        }
        listener.refreshStartEnd();
    }

    private MapViewerListener getListener() {
        return getActivity() instanceof MapViewerListener ? (MapViewerListener) getActivity() : null;
    }

    public void removeNextPrevStart() {
        setRouteAvailable(false);
    }

    public void removeNextPrevDest() {
        setRouteAvailable(false);
    }

    /** Shows the buttons to the route's other plans; called once a route is computed. */
    public void setRouteAvailable(boolean available) {
        if (routeBar != null) {
            routeBar.setVisibility(available ? View.VISIBLE : View.GONE);
            showRoute();
        }
    }

    public Plan getPlan() {
        return plan;
    }

    public MapGLSurfaceView getMapView() {
        return mapView;
    }

    /** The indoor position, on this plan's scale; a beacon's sightings are counted for the event. */
    @Override
    public void onPositionChanged(PISPositionExt position, PISIBeaconExt beacon) {
        if (position != null && plan != null && plan.getId().equals(position.getMapId())) {
            mapView.setPosition(position.getX(), position.getY());
        }
        if (beacon != null) {
            Application.getInstance().getBeaconTracker().track(getEventId(), beacon.getId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        locationListener = this;
        state = State.ACTIVATED;
        startPositioning();
    }

    @Override
    public void onPause() {
        state = State.DEACTIVATED;
        if (locationListener == this) {
            locationListener = null;
        }
        super.onPause();
    }
}
