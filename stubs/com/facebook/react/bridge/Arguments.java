package com.facebook.react.bridge;

import android.os.Bundle;

/** Stand-in for React Native's Arguments: converts a Bundle to a map-backed WritableMap. */
public class Arguments {

    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = new JavaOnlyMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                map.putNull(key);
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                map.putMap(key, fromBundle((Bundle) value));
            } else {
                // Arrays and lists also land here and throw, where React Native's fromBundle turns
                // them into arrays.
                throw new IllegalArgumentException("Could not convert " + value.getClass());
            }
        }
        return map;
    }
}
