package com.planetintus.MyPISServicesManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.planetintus.MyPISServicesManager.Bo.PISIBeaconExt;
import com.planetintus.MyPISServicesManager.Bo.PISNotificationExt;
import com.planetintus.MyPISServicesManager.Bo.PISPositionExt;
import com.planetintus.MyPISServicesManager.Interfaces.PISServiceDataUpdateListener;
import com.planetintus.MyPISServicesManager.Interfaces.PISServiceLocationListener;
import com.planetintus.MyPISServicesManager.Interfaces.PISServiceNotificationListener;
import com.planetintus.MyPISServicesManager.Interfaces.PISServicesListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the PlanetIntus indoor-location SDK (not served; no beacons or venue server here).
 * It keeps its listeners and settings; initialize reports the services ready on the main thread,
 * and with no venue server an update check finds no update. Positions come from reportPosition
 * (what the beacon radio would give); a beacon's zone notification, set with setZoneNotification,
 * fires when a position from that beacon is reported while local notifications are on.
 */
public class MyPISLocatorServicesManager {

    private static MyPISLocatorServicesManager instance;

    private final Map<String, PISServiceLocationListener> locationListeners = new HashMap<>();
    private final Map<String, PISServiceDataUpdateListener> dataUpdateListeners = new HashMap<>();
    private final Map<String, PISNotificationExt> zoneNotifications = new HashMap<>();
    private PISServiceNotificationListener notificationListener;
    private boolean localNotificationEnabled;
    private boolean locationServiceEnabled;
    private boolean started;

    public static MyPISLocatorServicesManager getInstance() {
        if (instance == null) {
            instance = new MyPISLocatorServicesManager();
        }
        return instance;
    }

    public void Add_LocationListerner(PISServiceLocationListener listener, String key) {
        locationListeners.put(key, listener);
    }

    public void Add_DataUpdateListerner(PISServiceDataUpdateListener listener, String key) {
        dataUpdateListeners.put(key, listener);
    }

    public void initialize(Context context, final PISServicesListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.notifyServicesReady(1);
            }
        });
    }

    public void set_LocalNotificationEnabled(boolean enabled) {
        this.localNotificationEnabled = enabled;
    }

    public void set_ServiceNotificationListener(PISServiceNotificationListener listener) {
        this.notificationListener = listener;
    }

    public void set_LocationServiceEnabled(boolean enabled) {
        this.locationServiceEnabled = enabled;
    }

    public void start_AllServices(Context context) {
        this.started = true;
    }

    /** No venue server to ask: no update is ever found. */
    public void requestCheckDataUpdate() {
    }

    public void requestDownloadDataUpdate(boolean download) {
    }

    public void requestInstallDataUpdate(boolean install) {
    }

    public void setZoneNotification(String beaconId, PISNotificationExt notification) {
        zoneNotifications.put(beaconId, notification);
    }

    /** A position, from a beacon or not, handed to the listeners once the services run. */
    public void reportPosition(PISPositionExt position, PISIBeaconExt beacon) {
        if (!started || !locationServiceEnabled) {
            return;
        }
        for (PISServiceLocationListener listener : locationListeners.values()) {
            if (beacon == null) {
                listener.notifyNewPosition(position);
            } else {
                listener.notifyNewPositionFromIBeacon(position, beacon);
            }
        }
        PISNotificationExt notification = beacon == null ? null : zoneNotifications.get(beacon.getId());
        if (notification != null && localNotificationEnabled && notificationListener != null) {
            notificationListener.notifyPISNotification(notification);
        }
    }
}
