package com.planetintus.MyPISServicesManager.Bo;

/** Stand-in for the PlanetIntus indoor-location SDK's iBeacon: the beacon's id. */
public class PISIBeaconExt {

    private final String id;

    public PISIBeaconExt(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
