package com.alsadex.modules.reactnative.picker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.alsadex.modules.reactnative.GEReactActivity;
import com.alsadex.modules.reactnative.nativemodule.ActivityResultListener;

/**
 * Picks a picture from the gallery or takes one with the camera for GEReactActivity, which resumes
 * it once the permissions are granted; the picture comes back through the activity's results and
 * answers the request.
 */
public class ImagePicker implements ActivityResultListener {

    static final int REQUEST_PICK = 61;
    static final int REQUEST_CAMERA = 62;

    private final Activity activity;
    private PictureRequest pending;

    public ImagePicker(GEReactActivity activity) {
        this.activity = activity;
        activity.setImagePicker(this);
        activity.addActivityResultListener(this);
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
        request.resolve(resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? data.getData().toString() : null);
    }
}
