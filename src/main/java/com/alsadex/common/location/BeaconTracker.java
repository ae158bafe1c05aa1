package com.alsadex.common.location;

import com.alsadex.Application;
import com.alsadex.models.BeaconTrigger;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the beacons an event's visitor comes near: each time the nearest beacon changes, the
 * event's trigger for that beacon (a BeaconTrigger row whose id is the beacon's) counts one more
 * sighting and its time. resetBeaconState forgets the last beacon, so the next sighting counts.
 */
public class BeaconTracker {

    private final Map<Long, String> lastBeacon = new HashMap<>();

    public synchronized void track(long eventId, String beaconId) {
        if (beaconId == null || beaconId.equals(lastBeacon.get(eventId))) {
            return;
        }
        lastBeacon.put(eventId, beaconId);
        try {
            BeaconTrigger trigger = Application.getInstance().getDaoSession(eventId).getBeaconTriggerDao().load(Long.parseLong(beaconId));
            if (trigger != null) {
                trigger.setCurrentCount((trigger.getCurrentCount() == null ? 0 : trigger.getCurrentCount()) + 1);
                trigger.setLastTriggerTimestamp(System.currentTimeMillis());
                trigger.update();
            }
        } catch (NumberFormatException e) {
            // beacons named otherwise have no trigger
        }
    }

    public synchronized void resetBeaconState(long eventId) {
        lastBeacon.remove(eventId);
    }
}
