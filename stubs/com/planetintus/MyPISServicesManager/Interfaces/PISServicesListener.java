package com.planetintus.MyPISServicesManager.Interfaces;

/** Stand-in for the PlanetIntus SDK's listener of service readiness (1 = ready). */
public interface PISServicesListener {
    void notifyServicesReady(int status);
}
