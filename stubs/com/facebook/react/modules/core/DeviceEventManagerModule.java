package com.facebook.react.modules.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for React Native's device event module (no JavaScript engine here): the events that
 * native code emits to JavaScript are handed to the listeners added here instead.
 */
public class DeviceEventManagerModule {

    /** The JavaScript side of device events: whoever listens to them. */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }

    private static final List<RCTDeviceEventEmitter> LISTENERS = new CopyOnWriteArrayList<>();

    public static final RCTDeviceEventEmitter EMITTER = new RCTDeviceEventEmitter() {
        @Override
        public void emit(String eventName, Object data) {
            for (RCTDeviceEventEmitter listener : LISTENERS) {
                listener.emit(eventName, data);
            }
        }
    };

    public static void addListener(RCTDeviceEventEmitter listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(RCTDeviceEventEmitter listener) {
        LISTENERS.remove(listener);
    }
}
