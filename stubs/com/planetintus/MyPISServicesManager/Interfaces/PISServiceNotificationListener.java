package com.planetintus.MyPISServicesManager.Interfaces;

import com.planetintus.MyPISServicesManager.Bo.PISNotificationExt;

/** Stand-in for the PlanetIntus SDK's listener of location-triggered notifications. */
public interface PISServiceNotificationListener {
    void notifyPISNotification(PISNotificationExt notification);
}
