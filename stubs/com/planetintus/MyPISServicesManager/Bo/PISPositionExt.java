package com.planetintus.MyPISServicesManager.Bo;

/** Stand-in for the PlanetIntus indoor-location SDK's position (no beacons here). */
public class PISPositionExt {
}
