/*
 * Checks SendEventsModule on its own. Constructing the module is enough for it to receive local
 * broadcasts with the react-native-send-events action. Each broadcast must be emitted once to the
 * registered device event listener, under its extraName, with its params bundle turned into a
 * ReadableMap holding the same keys.
 */
package com.alsadex.modules.reactnative.nativemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A local "react-native-send-events" broadcast reaches the JavaScript side as a device event. */
@RunWith(RobolectricTestRunner.class)
public class SendEventsModuleTest {

    @Test
    public void forwardsBroadcastsToJavaScriptAsDeviceEvents() {
        final List<Object[]> emitted = new ArrayList<>();
        DeviceEventManagerModule.RCTDeviceEventEmitter js = new DeviceEventManagerModule.RCTDeviceEventEmitter() {
            @Override
            public void emit(String eventName, Object data) {
                emitted.add(new Object[]{eventName, data});
            }
        };
        // Added through a static call, so the finally removes it and keeps it from other tests.
        DeviceEventManagerModule.addListener(js);
        try {
            // No reference is kept: the module is built only so that it registers for the
            // broadcast.
            new SendEventsModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
            Bundle params = new Bundle();
            params.putString("entityId", "e12");
            Intent intent = new Intent("react-native-send-events")
                    .putExtra("extraName", "favoriteChanged")
                    .putExtra("params", params);
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
            // LocalBroadcastManager delivers through the main looper, so nothing is emitted until
            // the looper is idled.
            ShadowLooper.idleMainLooper();

            // Exactly one emit, so the broadcast is neither dropped nor forwarded twice.
            assertEquals(1, emitted.size());
            assertEquals("favoriteChanged", emitted.get(0)[0]);
            ReadableMap map = (ReadableMap) emitted.get(0)[1];
            assertTrue(map.hasKey("entityId"));
            assertEquals("e12", map.getString("entityId"));
        } finally {
            DeviceEventManagerModule.removeListener(js);
        }
    }
}
