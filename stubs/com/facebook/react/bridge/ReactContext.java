package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Stand-in for React Native's context (no JavaScript engine here). The only JavaScript module it
 * offers is the device event emitter, whose events go to DeviceEventManagerModule's listeners.
 */
public class ReactContext extends ContextWrapper {

    public ReactContext(Context base) {
        super(base);
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface == DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            return jsInterface.cast(DeviceEventManagerModule.EMITTER);
        }
        throw new IllegalArgumentException("No JavaScript module " + jsInterface.getName());
    }
}
