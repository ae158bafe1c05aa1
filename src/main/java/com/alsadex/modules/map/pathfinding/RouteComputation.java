/*
 * Computes a route on whatever thread runs it and calls the listener on that same thread. compute
 * loads the points and links of the start point's module through PlanManager and builds a two-way
 * adjacency list with one cost for each direction. It then runs Dijkstra from the start until the
 * destination is settled, walks the predecessor chain back, and splits the path into steps, one
 * for each run of points on the same map. With no destination, the listener gets an empty list at
 * once.
 */
package com.alsadex.modules.map.pathfinding;

import com.alsadex.data.PlanManager;
import com.alsadex.entities.PathFindingStep;
import com.alsadex.modules.map.gl.MapGLSurfaceView.SelectableItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * The shortest route between two points of a map module (Dijkstra over the module's points and
 * links). A link costs its weight, or the distance between its ends when it has none. The route is
 * handed on as one step a map, in walking order; an unreachable destination (or a computation that
 * runs past its timeout) gives an empty route and false.
 */
public class RouteComputation implements Runnable {

    /**
     * Applies only when useTimeout is set; the clock is checked once for each node taken from the
     * queue.
     */
    private static final long TIMEOUT_MILLIS = 10000;

    public interface DijkstraListener {
        void onDijkstraEnd(ArrayList<PathFindingStep> steps, boolean found);
    }

    private final boolean useTimeout;
    private final SelectableItem start;
    private final SelectableItem destination;
    private DijkstraListener listener;

    public RouteComputation(boolean useTimeout, SelectableItem start, SelectableItem destination) {
        this.useTimeout = useTimeout;
        this.start = start;
        this.destination = destination;
    }

    public void setDijkstraListener(DijkstraListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // found is simply whether any step came back.
        ArrayList<PathFindingStep> steps = destination == null ? new ArrayList<PathFindingStep>() : compute();
        if (listener != null) {
            listener.onDijkstraEnd(steps, !steps.isEmpty());
        }
    }

    private ArrayList<PathFindingStep> compute() {
        // setModule must have set start's eventId and moduleId; the graph covers the whole module,
        // across all of its maps.
        PlanManager manager = new PlanManager(start.getEventId(), start.getModuleId());
        Map<Long, SelectableItem> points = new HashMap<>();
        for (SelectableItem point : manager.getPoints()) {
            points.put(point.id, point);
        }
        Map<Long, List<long[]>> edges = new HashMap<>();
        Map<String, Double> costs = new HashMap<>();
        for (PlanManager.Link link : manager.getLinks()) {
            SelectableItem a = points.get(link.from), b = points.get(link.to);
            // Links whose ends are not among the module's points are skipped.
            if (a == null || b == null) {
                continue;
            }
            // A link without a weight costs its straight length, so ends at (0,0) and (3,4) cost
            // 5.
            double cost = link.weight != null ? link.weight : Math.hypot(a.x - b.x, a.y - b.y);
            addEdge(edges, costs, link.from, link.to, cost);
            // Each link is added in both directions, so a route may walk it either way.
            addEdge(edges, costs, link.to, link.from, cost);
        }

        long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        Map<Long, Double> distance = new HashMap<>();
        Map<Long, Long> previous = new HashMap<>();
        // Queue entries are {distance, point id}, ordered by distance.
        PriorityQueue<double[]> queue = new PriorityQueue<>((p, q) -> Double.compare(p[0], q[0]));
        distance.put(start.id, 0d);
        queue.add(new double[]{0, start.id});
        while (!queue.isEmpty()) {
            if (useTimeout && System.currentTimeMillis() > deadline) {
                return new ArrayList<>();
            }
            double[] head = queue.poll();
            long node = (long) head[1];
            // A node can sit in the queue several times; any entry older than its best known
            // distance is skipped.
            if (head[0] > distance.get(node)) {
                continue;
            }
            // Once the destination is taken from the queue its distance is final, so the search
            // stops there.
            if (node == destination.id) {
                break;
            }
            List<long[]> next = edges.get(node);
            if (next == null) {
                continue;
            }
            for (long[] edge : next) {
                double d = head[0] + costs.get(edge[0] + ">" + edge[1]);
                Double known = distance.get(edge[1]);
                if (known == null || d < known) {
                    distance.put(edge[1], d);
                    previous.put(edge[1], node);
                    queue.add(new double[]{d, edge[1]});
                }
            }
        }
        ArrayList<PathFindingStep> steps = new ArrayList<>();
        // With no distance recorded, the destination was never reached.
        if (!distance.containsKey(destination.id)) {
            return steps;
        }
        List<Long> path = new ArrayList<>();
        // Walks back from the destination until it reaches the start, which has no predecessor.
        // Inserting at index 0 leaves the path in walking order, and when start and destination
        // are the same point the path is that one point.
        for (Long node = destination.id; node != null; node = previous.get(node)) {
            path.add(0, node);
        }
        for (Long id : path) {
            String mapId = points.get(id).getMapId();
            // A new step starts whenever the map changes: points on maps a, a, b, a give three
            // steps, [1, 2], [3] and [4], so a map can appear more than once.
            if (steps.isEmpty() || !steps.get(steps.size() - 1).getSegment().getMapId().equals(mapId)) {
                steps.add(new PathFindingStep(new PathFindingStep.Segment(mapId)));
            }
            steps.get(steps.size() - 1).getSegment().getPointIds().add(id);
        }
        return steps;
    }

    private static void addEdge(Map<Long, List<long[]>> edges, Map<String, Double> costs, long from, long to, double cost) {
        List<long[]> list = edges.get(from);
        if (list == null) {
            list = new ArrayList<>();
            edges.put(from, list);
        }
        list.add(new long[]{from, to});
        Double known = costs.get(from + ">" + to);
        // Duplicate links between the same pair keep the lower cost, so costs 5 and 3 give 3.
        costs.put(from + ">" + to, known == null ? cost : Math.min(known, cost));
    }
}
