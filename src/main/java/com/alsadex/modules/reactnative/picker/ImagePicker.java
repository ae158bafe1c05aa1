package com.alsadex.modules.reactnative.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alsadex.common.ImageUtils;
import com.alsadex.modules.reactnative.GEReactActivity;
import com.alsadex.modules.reactnative.nativemodule.ActivityResultListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Exposed to JS as "ImagePicker". Picks a picture from the gallery or takes one with the camera for
 * GEReactActivity, once its permissions are granted (the activity resumes a request that waited on
 * the permission dialog); the picture comes back through the activity's results and answers the
 * request with its URI, or null.
 */
public class ImagePicker extends ReactContextBaseJavaModule implements ActivityResultListener {

    static final int REQUEST_PICK = 61;
    static final int REQUEST_CAMERA = 62;

    private final GEReactActivity activity;
    private PictureRequest pending;

    public ImagePicker(ReactApplicationContext reactContext, GEReactActivity activity) {
        super(reactContext);
        this.activity = activity;
        activity.setImagePicker(this);
        activity.addActivityResultListener(this);
    }

    @Override
    public String getName() {
        return "ImagePicker";
    }

    @ReactMethod
    public void openGallery(Callback callback) {
        PictureRequest request = new PictureRequest(callback);
        if (activity.requestStoragePermission(request)) {
            pickImage(request);
        }
    }

    @ReactMethod
    public void openCamera(Callback callback) {
        PictureRequest request = new PictureRequest(callback);
        if (activity.requestCameraPermission(request)) {
            launchCamera(request);
        }
    }

    public void pickImage(PictureRequest request) {
        pending = request;
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
    }

    public void launchCamera(PictureRequest request) {
        pending = request;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pending == null || (requestCode != REQUEST_PICK && requestCode != REQUEST_CAMERA)) {
            return;
        }
        PictureRequest request = pending;
        pending = null;
        Uri picture = resultCode == Activity.RESULT_OK ? ImageUtils.pictureUri(activity, data) : null;
        request.resolve(picture == null ? null : picture.toString());
    }
}
