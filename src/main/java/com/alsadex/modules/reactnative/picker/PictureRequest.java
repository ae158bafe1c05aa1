package com.alsadex.modules.reactnative.picker;

import com.facebook.react.bridge.Callback;

/** A request for a picture, answered through a React Native callback with the picture's URI or null. */
public class PictureRequest extends PermissionRequest {

    private final Callback callback;

    public PictureRequest(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Type getType() {
        return Type.PICTURE;
    }

    public void resolve(String uri) {
        callback.invoke(uri);
    }
}
