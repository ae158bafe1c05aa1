package com.alsadex.data;

import com.alsadex.Application;
import com.alsadex.data.models.ModuleKey;
import com.alsadex.models.Plan;
import com.alsadex.modules.map.gl.MapGLSurfaceView;
import com.alsadex.models.MapModule;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A map module: its plans, the points that can be picked on them and the links a route can walk,
 * as the event sends them (the event's document "plans_<moduleId>"), and the start and destination
 * picked for a route.
 */
public class PlanManager extends ModuleKey {

    private static MapGLSurfaceView.SelectableItem startPoint;
    private static MapGLSurfaceView.SelectableItem destinationPoint;

    private final String moduleId;
    private Content content;

    /** A walkable link between two points; without a weight it costs the distance between them. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Link {
        public long from;
        public long to;
        public Float weight;
    }

    /** What the event sends for a map module. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Content {
        public List<Plan> plans = new ArrayList<>();
        public List<MapGLSurfaceView.SelectableItem> points = new ArrayList<>();
        public List<Link> links = new ArrayList<>();
    }

    public PlanManager(long eventId, String moduleId) {
        super(eventId);
        this.moduleId = moduleId;
    }

    public static String getKey() {
        return "map";
    }

    public static String getModuleTypeName() {
        return getKey();
    }

    /** True when one of the event's map modules has a plan. */
    public static boolean hasPlan(long eventId) {
        return getPlanModuleId(eventId) != null;
    }

    /** The first of the event's map modules that has a plan, or null. */
    public static String getPlanModuleId(long eventId) {
        return getModuleIdOfPlan(eventId, null);
    }

    /** The first of the event's map modules that holds the plan (any plan for a null id), or null. */
    public static String getModuleIdOfPlan(long eventId, String planId) {
        for (MapModule module : Application.getInstance().getDaoSession(eventId).getMapModuleDao().loadAll()) {
            PlanManager manager = new PlanManager(eventId, module.getId());
            if (planId == null ? !manager.getPlans().isEmpty() : manager.getPlan(planId) != null) {
                return module.getId();
            }
        }
        return null;
    }

    @Override
    public String getModuleId() {
        return moduleId;
    }

    @Override
    public void load() {
        content = EventContent.read(eventId, "plans_" + moduleId, Content.class);
        if (content == null) {
            content = new Content();
        }
        for (MapGLSurfaceView.SelectableItem point : content.points) {
            point.setModule(eventId, moduleId);
        }
    }

    private Content content() {
        if (content == null) {
            load();
        }
        return content;
    }

    public List<Plan> getPlans() {
        return content().plans;
    }

    public Plan getPlan(String planId) {
        for (Plan plan : content().plans) {
            if (plan.getId().equals(planId)) {
                return plan;
            }
        }
        return null;
    }

    /** The plan to show for an id: that plan, else the only one, else the first global one, else the first. */
    public Plan getPlanOrDefault(String planId) {
        Plan plan = planId == null ? null : getPlan(planId);
        List<Plan> plans = getPlans();
        if (plan == null && !plans.isEmpty()) {
            plan = plans.get(0);
            for (Plan p : plans) {
                if (plans.size() > 1 && p.isGlobal()) {
                    return p;
                }
            }
        }
        return plan;
    }

    public List<MapGLSurfaceView.SelectableItem> getPoints() {
        return content().points;
    }

    public List<MapGLSurfaceView.SelectableItem> getPoints(String planId) {
        List<MapGLSurfaceView.SelectableItem> points = new ArrayList<>();
        for (MapGLSurfaceView.SelectableItem point : content().points) {
            if (point.getMapId().equals(planId)) {
                points.add(point);
            }
        }
        return points;
    }

    public List<Link> getLinks() {
        return content().links;
    }

    public static MapGLSurfaceView.SelectableItem getStartPoint() {
        return startPoint;
    }

    public static MapGLSurfaceView.SelectableItem getDestinationPoint() {
        return destinationPoint;
    }

    public static void setStartPoint(MapGLSurfaceView.SelectableItem point) {
        startPoint = point;
    }

    public static void setDestinationPoint(MapGLSurfaceView.SelectableItem point) {
        destinationPoint = point;
    }
}
