package com.facebook.react.bridge;

/** Stand-in for React Native's callback to JavaScript (no JavaScript engine here). */
public interface Callback {
    void invoke(Object... args);
}
