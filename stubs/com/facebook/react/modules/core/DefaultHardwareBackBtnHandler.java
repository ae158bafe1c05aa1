package com.facebook.react.modules.core;

/** Stand-in for React Native's handler of back presses that JavaScript leaves unhandled. */
public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
