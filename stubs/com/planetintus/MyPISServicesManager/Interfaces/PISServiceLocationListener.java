package com.planetintus.MyPISServicesManager.Interfaces;

import com.planetintus.MyPISServicesManager.Bo.PISIBeaconExt;
import com.planetintus.MyPISServicesManager.Bo.PISPositionExt;

/** Stand-in for the PlanetIntus SDK's listener of indoor positions. */
public interface PISServiceLocationListener {
    void notifyNewPosition(PISPositionExt position);

    void notifyNewPositionFromIBeacon(PISPositionExt position, PISIBeaconExt beacon);

    void notifyNewPositionFromServiceLocation(PISPositionExt position);
}
