package com.alsadex.common.location.listeners;

import com.planetintus.MyPISServicesManager.Bo.PISIBeaconExt;
import com.planetintus.MyPISServicesManager.Bo.PISPositionExt;

/**
 * Receives the indoor position while a map is shown.
 */
public interface PositionListener {
    void onPositionChanged(PISPositionExt position, PISIBeaconExt beacon);
}
