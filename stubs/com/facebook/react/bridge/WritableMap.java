package com.facebook.react.bridge;

/** Stand-in for React Native's bridge map, write side (backed by a plain map in JavaOnlyMap). */
public interface WritableMap extends ReadableMap {
    void putNull(String key);

    void putBoolean(String key, boolean value);

    void putDouble(String key, double value);

    void putString(String key, String value);

    void putMap(String key, WritableMap value);
}
