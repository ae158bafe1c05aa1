/*
 * Forwards native local broadcasts to JavaScript as device events. Native code sends an Intent
 * with the action react-native-send-events, carrying an extraName string and a params Bundle. The
 * receiver converts the bundle to a WritableMap and emits it under extraName through
 * RCTDeviceEventEmitter. It is registered in the constructor and unregistered in
 * onCatalystInstanceDestroy, so broadcasts are only forwarded between those two points.
 */
package com.alsadex.modules.reactnative.nativemodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import timber.log.Timber;

public class SendEventsModule extends ReactContextBaseJavaModule {

    private ReactContext mReactContext;
    private LocalEventReceiver mLocalBroadcastReceiver;

    public SendEventsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
        this.mLocalBroadcastReceiver = new LocalEventReceiver();
        LocalBroadcastManager.getInstance(reactContext).registerReceiver(
                mLocalBroadcastReceiver,
                new IntentFilter("react-native-send-events"));
    }

    private class LocalEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // extraName becomes the JS event name, so JS listeners must subscribe to exactly that
            // string.
            String extraName = intent.getStringExtra("extraName");

            // Send event to JS side
            Bundle params = intent.getBundleExtra("params");
            try {
                // Any failure converting the bundle or emitting is logged and that one event is
                // dropped. The receiver stays registered for later broadcasts.
                WritableMap writableMap = Arguments.fromBundle(params);

                mReactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(extraName, writableMap);
            } catch (Exception e) {
                Timber.e(e, "Cannot convert bundle ");
            }
        }
    }

    /**
     * @return the name of this module. This will be the name used to {@code require()} this module
     * from javascript.
     */
    @Override
    public String getName() {
        return "SendEventsModule";
    }

    public void onCatalystInstanceDestroy() {
        // After unregistering, broadcasts no longer reach this module's React context once the
        // bridge instance is torn down.
        LocalBroadcastManager.getInstance(mReactContext).unregisterReceiver(mLocalBroadcastReceiver);
    }

}
