package com.planetintus.MyPISServicesManager.Interfaces;

/** Stand-in for the PlanetIntus SDK's listener of venue data updates (1 = available). */
public interface PISServiceDataUpdateListener {
    void notifyDataUpdateAvailableToDownload(int status);

    void notifyDataUpdateAvailableToInstall(int status);
}
