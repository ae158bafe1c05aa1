package com.alsadex.modules.reactnative.picker;

/**
 * An action that waits on a runtime permission: GEReactActivity keeps it while the permission
 * dialog is open and resumes it by its type when the permission is granted.
 */
public abstract class PermissionRequest {

    public enum Type {
        PICTURE
    }

    public abstract Type getType();
}
