package com.facebook.react.bridge;

/** Stand-in for React Native's base of native modules (no JavaScript engine here). */
public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }
}
