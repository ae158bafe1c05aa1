package com.alsadex.entities;

/**
 * One step of a computed route (GEMainActivity.onDijkstraEnd): the segment walked, on one map.
 */
public class PathFindingStep {

    private final Segment segment;

    public PathFindingStep(Segment segment) {
        this.segment = segment;
    }

    public Segment getSegment() {
        return segment;
    }

    /** A stretch of the route on a single map. */
    public static class Segment {

        private final String mapId;

        public Segment(String mapId) {
            this.mapId = mapId;
        }

        public String getMapId() {
            return mapId;
        }
    }
}
