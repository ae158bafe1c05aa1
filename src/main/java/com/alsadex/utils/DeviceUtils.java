/*
 * Static helpers that report device, app and screen facts, mostly through the singleton
 * Application context for system services, preferences and package info. The device ID is computed
 * once per process under double-checked locking on the class and kept in a volatile field. It is
 * read from preferences, then from the secure ANDROID_ID setting, then replaced by a random UUID,
 * and the result is saved. Each screen query fills a new DisplayMetrics from the default display.
 * The Play Services, GPS and location helpers turn failures into false, an
 * OptionNotAvailableException or null.
 */
package com.alsadex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.alsadex.Application;
import com.alsadex.exceptions.OptionNotAvailableException;

import java.util.UUID;

public class DeviceUtils {

    /**
     * Volatile so a thread reading outside the lock sees the fully assigned ID that the
     * synchronized block in getDeviceId publishes.
     */
    private static volatile String deviceId = null;

    /**
     * Retrieve the current OS version.
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Retrieve the current device model.
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Retrieve the current device manufacturer.
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Retrieve a device unique ID.
     */
    public static String getDeviceId() {
        // The unlocked first check keeps later calls cheap; the second check inside the lock stops
        // two threads from each deriving and saving an ID.
        if (DeviceUtils.deviceId == null) {
            synchronized (DeviceUtils.class) {
                if (DeviceUtils.deviceId == null) {
                    String id;
                    boolean getId = false;

                    // Find in preferences
                    id = Application.getInstance().getPreferences().getString("preferences_device_id", null);
                    if (TextUtils.isEmpty(id)) {
                        // Marks that the value did not come from preferences, so whatever is
                        // chosen below, ANDROID_ID or a UUID, gets stored and reused on the next
                        // process start.
                        getId = true;

                        // Get ID from system settings
                        id = Settings.Secure.getString(Application.getInstance().getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                    }

                    // Generate new ID if necessary
                    if (TextUtils.isEmpty(id)) {
                        // Reached only when both preferences and ANDROID_ID give null or empty;
                        // the new random ID is then saved, so it stays stable afterwards.
                        id = UUID.randomUUID().toString();
                    }

                    // Save result to preferences
                    if (getId) {
                        // apply writes asynchronously; the cached field is set right after either
                        // way, so callers in this process never wait for the write.
                        Application.getInstance().getPreferences().edit()
                                .putString("preferences_device_id", id).apply();
                    }

                    // Prepare the result
                    DeviceUtils.deviceId = id;
                }
            }
        }

        return DeviceUtils.deviceId;
    }

    /**
     * Retrieve the app version name.
     */
    public static String getAppVersionName() {
        // Stays the empty string when the package lookup throws NameNotFoundException, after a
        // warning is logged through Timber.
        String versionName = "";
        try {
            Context context = Application.getInstance();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            timber.log.Timber.w(e, "Error while getting app version");
        }
        return versionName;
    }

    /**
     * Get the screen size. Format is : 320x480
     */
    public static String getScreenSize() {
        // Width comes first and follows the current orientation, so rotating the device swaps the
        // two numbers.
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((WindowManager) Application.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(localDisplayMetrics);
        return Integer.toString(localDisplayMetrics.widthPixels) + "x" + Integer.toString(localDisplayMetrics.heightPixels);
    }

    /** Large and extra-large screens (tablets). */
    public static boolean isLargeScreen() {
        // Masking keeps only the size bits of screenLayout; the size constants rise from small to
        // extra-large, so >= LARGE matches both large and extra-large.
        int size = Application.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns the default display's densityDpi as a decimal string, for example "480".
     */
    public static String getScreenDensityDpi() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) Application.getInstance().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
        return String.valueOf(displayMetrics.densityDpi);
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static boolean hasNfc(Context context) {
        boolean canUseNfc = false;
        // The adapter is requested only on API 14 or later; before that, or when getDefaultAdapter
        // throws or returns null, the result is false.
        if (DeviceUtils.isIcsOrLater()) {
            try {
                NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
                canUseNfc = nfcAdapter != null;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return canUseNfc;
    }

    /***
     * Check if the device is android version ICE CREAM SANDWICH or later
     * (SDK14)
     */
    public static boolean isIcsOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Returns the raw ConnectionResult code, which checkPlayServices compares against SUCCESS.
     */
    public static int getPlayServicesStatus(final Context context) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
    }

    /**
     * Check if PlayServices are available
     */
    public static boolean isPlayServicesAvailable(Context context) {
        // Delegates with inUiThread false, so a non-success status still goes to
        // ShareUtils.showPlayServicesError.
        return checkPlayServices(context, false);
    }

    /**
     * Check if Google Play Services are available, showing an error otherwise.
     *
     * @return true if Google Play Services are available, false otherwise
     */
    public static boolean checkPlayServices(final Context context, final boolean inUiThread) {
        boolean canGetPlayServices = false;
        final int status = getPlayServicesStatus(context);

        // Any status other than SUCCESS returns false after the code and the inUiThread flag are
        // passed to ShareUtils for display.
        if (status == ConnectionResult.SUCCESS) {
            canGetPlayServices = true;
        } else {
            // Google Play services not available: show the error
            ShareUtils.showPlayServicesError(context, status, inUiThread);
        }
        return canGetPlayServices;
    }

    /**
     * Check if device has bluetooth LE and is able to use it
     */
    public static boolean hasBluetoothLe(Context context) {
        // The API level check comes first, so the && short-circuits and the feature is queried
        // only on API 18 or later.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) &&
                context.getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE);
    }


    /***
     * Check if the device is android version LOLLIPOP or later
     */
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Get current device screen orientation
     */
    public static Orientation getOrientation() {
        WindowManager wm = (WindowManager) Application.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Only a strictly wider screen counts as landscape; a square display reports Portrait, and
        // so do 1080x1920 metrics.
        return metrics.widthPixels > metrics.heightPixels ? Orientation.Landscape : Orientation.Portrait;
    }

    /**
     * Whether device is in landscape orientation
     */
    public static boolean isLandscape() {
        return Orientation.Landscape == getOrientation();
    }

    /**
     * Whether device is in portrait orientation
     */
    public static boolean isPortrait() {
        return Orientation.Portrait == getOrientation();
    }

    /**
     * Device screen orientation
     */
    public static enum Orientation {
        Portrait, Landscape
    }

    /**
     * Returns a new DisplayMetrics on every call, so changes made by a caller do not affect later
     * calls.
     */
    public static DisplayMetrics getDisplayMetrics() {
        WindowManager wm = (WindowManager) Application.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static Display getDefaultDisplay() {
        return ((WindowManager) Application.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Returns {@code true} if GPS option is enabled.
     *
     * @return True if GPS is enabled, false otherwise.
     */
    public static boolean isGpsEnabled() throws OptionNotAvailableException {
        // Any exception from getting the service or querying the GPS provider, including one from
        // a null LocationManager, is rethrown as OptionNotAvailableException, so callers must
        // handle it instead of getting false.
        LocationManager locationManager;
        try {
            locationManager = (LocationManager) Application.getInstance().getSystemService(Context.LOCATION_SERVICE);
            locationManager.getProvider(LocationManager.GPS_PROVIDER);
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            throw new OptionNotAvailableException();
        }
    }

    public static int getScreenRotationDegrees(Activity activity) {
        int degrees = 0;
        WindowManager wm = activity.getWindowManager();
        // Rotation values outside the four Surface constants leave degrees at 0.
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        return degrees;
    }

    /**
     * Tries the GPS provider first and falls back to the network provider only when GPS yields
     * null; exceptions from either call are ignored, and null is returned when the service is
     * missing or neither provider has a fix.
     */
    public static Location getLastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        Location loc = null;
        if (locationManager != null) {
            try {
                loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
            }
            if (loc == null) {
                try {
                    loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                } catch (Exception e) {
                }
            }
        }
        return loc;
    }
}
