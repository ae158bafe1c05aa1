package com.facebook.react.modules.core;

/** Stand-in for React Native's listener of permission request results. */
public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
