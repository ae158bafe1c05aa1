package com.facebook.react.bridge;

/** Stand-in for React Native's NativeModule (no JavaScript engine here): a named module. */
public interface NativeModule {
    String getName();
}
