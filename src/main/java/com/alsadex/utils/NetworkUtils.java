/*
 * Reads the active network from ConnectivityManager to answer three yes/no questions. In each, a
 * network that is only connecting counts as connected, and no active network means false.
 */
package com.alsadex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.alsadex.Application;

public class NetworkUtils {

    public static boolean isConnectedToFastNetwork() {
        ConnectivityManager connManager = (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();

        boolean isConnected = netInfo != null && netInfo.isConnectedOrConnecting(),
                isConnected2G = false, isConnected3G = false;

        if (isConnected) {
            // Wi-Fi sets isConnected3G; any other type is judged by its subtype and sets
            // isConnected2G.
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isConnected3G = true;
            } else {
                // Any mobile subtype other than GPRS or unknown counts as fast enough
                int subtype = netInfo.getSubtype();
                // Example: a mobile link on EDGE or LTE passes, while GPRS or an unknown subtype
                // does not.
                if (subtype != TelephonyManager.NETWORK_TYPE_GPRS && subtype != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    isConnected2G = true;
                }
            }
        }
        // Both flags can only be set when connected, so this is true exactly when either flag is
        // set.
        return isConnected && isConnected3G || isConnected && isConnected2G;
    }

    public static boolean isOnWifi() {
        ConnectivityManager connManager = (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();

        boolean isConnected = netInfo != null && netInfo.isConnectedOrConnecting(),
                isConnected3G = false;

        if (isConnected) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isConnected3G = true;
            }
        }
        // True only for a connected or connecting Wi-Fi network; mobile and other types give
        // false.
        return isConnected && isConnected3G;
    }

    /** True when some network is connected or connecting. */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connManager = (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
