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

    /** A stretch of the route on a single map, with the ids of the points walked there. */
    public static class Segment {

        private final String mapId;
        private final java.util.List<Long> pointIds = new java.util.ArrayList<>();

        public Segment(String mapId) {
            this.mapId = mapId;
        }

        public String getMapId() {
            return mapId;
        }

        public java.util.List<Long> getPointIds() {
            return pointIds;
        }
    }
}
