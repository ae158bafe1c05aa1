package com.facebook.react.bridge;

/** Stand-in for React Native's bridge map, read side (backed by a plain map in JavaOnlyMap). */
public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);
}
