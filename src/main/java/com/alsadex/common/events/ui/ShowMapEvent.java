package com.alsadex.common.events.ui;

import com.alsadex.entities.Coordinate;

import java.util.List;

/**
 * Asks the screen of an event to show places on a map.
 */
public class ShowMapEvent {

    private final long eventId;
    private final List<Coordinate> coordinates;

    public ShowMapEvent(long eventId, List<Coordinate> coordinates) {
        this.eventId = eventId;
        this.coordinates = coordinates;
    }

    public long getEventId() {
        return eventId;
    }

    public List<Coordinate> getCoordinates() {
        return coordinates;
    }
}
