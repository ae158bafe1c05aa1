/*
 * Writes a two-plan graph as content for module "maps" of event 7 and runs RouteComputation on the
 * test thread between two points picked by reference id. The listener copies the steps and the
 * found flag into fields that each test then reads. Each step carries one segment: a run of points
 * on a single plan. Links without a weight cost the distance between their points: 1 to 2 is 10,
 * and 1 to 4 is 50.
 */
package com.alsadex.modules.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alsadex.data.EventContent;
import com.alsadex.data.PlanManager;
import com.alsadex.entities.PathFindingStep;
import com.alsadex.modules.map.gl.MapGLSurfaceView.SelectableItem;
import com.alsadex.modules.map.pathfinding.RouteComputation;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The route between two points of a map module is the shortest one, across plans. */
@RunWith(RobolectricTestRunner.class)
public class RouteComputationTest {

    private PlanManager manager;
    private ArrayList<PathFindingStep> steps;
    /**
     * steps and found are overwritten by each route call, so an assertion reads only the latest
     * route.
     */
    private boolean found;

    @Before
    public void setUp() throws Exception {
        // Hall A: 1 (0,0), 2 (10,0), 4 (0,50); 3 is the stairs' foot on hall B, 5 stands alone.
        EventContent.write(7, "plans_maps", new ObjectMapper().readTree("{\"plans\":[{\"id\":\"A\",\"name\":\"Hall A\",\"type\":\"global\"},{\"id\":\"B\",\"name\":\"Hall B\"}],"
                + "\"points\":[{\"id\":1,\"mapId\":\"A\",\"x\":0,\"y\":0},{\"id\":2,\"mapId\":\"A\",\"x\":10,\"y\":0},"
                + "{\"id\":4,\"mapId\":\"A\",\"x\":0,\"y\":50},{\"id\":3,\"mapId\":\"B\",\"x\":10,\"y\":5},{\"id\":5,\"mapId\":\"B\",\"x\":90,\"y\":90}],"
                + "\"links\":[{\"from\":1,\"to\":2},{\"from\":2,\"to\":3,\"weight\":5},{\"from\":1,\"to\":4},{\"from\":4,\"to\":3,\"weight\":1}]}"));
        manager = new PlanManager(7, "maps");
    }

    private void route(int from, int to) {
        List<SelectableItem> points = manager.getPoints();
        // Both ends must be items that PlanManager built from the stored content, found by their
        // reference ids.
        RouteComputation computation = new RouteComputation(true, point(points, from), point(points, to));
        computation.setDijkstraListener(new RouteComputation.DijkstraListener() {
            @Override
            public void onDijkstraEnd(ArrayList<PathFindingStep> result, boolean routeFound) {
                steps = result;
                found = routeFound;
            }
        });
        // run is called directly, not on a thread, so the listener has fired before route returns.
        computation.run();
    }

    private static SelectableItem point(List<SelectableItem> points, long id) {
        for (SelectableItem point : points) {
            if (point.getRefId() == id) {
                return point;
            }
        }
        // An id with no matching point fails the test at once and names the id.
        throw new AssertionError(id);
    }

    @Test
    public void shortestRouteIsWalkedPlanByPlan() {
        route(4, 2);
        // 4-1-2 costs 60, 4-3-2 costs 1+5: the stairs win, so the route leaves hall A for B and comes back.
        assertTrue(found);
        // Three steps: [4] on A, the stairs' foot 3 on B, then [2] back on A.
        assertEquals(3, steps.size());
        assertEquals(Arrays.asList(4L), steps.get(0).getSegment().getPointIds());
        assertEquals("B", steps.get(1).getSegment().getMapId());
        assertEquals(Arrays.asList(2L), steps.get(2).getSegment().getPointIds());

        route(1, 3);
        // 1-2-3 costs 15, 1-4-3 costs 51.
        assertEquals(Arrays.asList(1L, 2L), steps.get(0).getSegment().getPointIds());
        assertEquals(Arrays.asList(3L), steps.get(1).getSegment().getPointIds());
    }

    @Test
    public void unreachablePointGivesNoRoute() {
        // Point 5 has no links, so it cannot be reached from point 1.
        route(1, 5);
        assertFalse(found);
        assertTrue(steps.isEmpty());
    }
}
