package com.planetintus.MyPISServicesManager.Bo;

/** Stand-in for the PlanetIntus indoor-location SDK's iBeacon (no beacons here). */
public class PISIBeaconExt {
}
