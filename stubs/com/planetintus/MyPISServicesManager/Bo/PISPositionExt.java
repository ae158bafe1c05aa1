package com.planetintus.MyPISServicesManager.Bo;

/** Stand-in for the PlanetIntus indoor-location SDK's position: a point on a plan. */
public class PISPositionExt {

    private final String mapId;
    private final float x;
    private final float y;

    public PISPositionExt(String mapId, float x, float y) {
        this.mapId = mapId;
        this.x = x;
        this.y = y;
    }

    public String getMapId() {
        return mapId;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
