package com.facebook.react.common;

/** Stand-in for React Native's host lifecycle states (React Native can't run in this host). */
public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
