/*
 * Exposes native dialogs to JavaScript under the name Dialogs: a report confirmation, an
 * attachment chooser and a photo viewer. The open methods copy labels from the JS params map into
 * fields, keep the JS callback in mCallback and then build an AlertDialog on the host activity.
 * The click listeners read mCallback when clicked, so opening a second dialog before the first is
 * answered makes the first dialog's buttons answer through the newer callback. A null params map
 * shows nothing and never invokes the callback.
 */
package com.alsadex.modules.reactnative.nativemodule;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.alsadex.common.ui.gallery.PhotoFragment;
import com.alsadex.modules.reactnative.GEReactActivity;

public class DialogsModule extends ReactContextBaseJavaModule implements ActivityResultListener {

    private static final String KEY_TITLE = "title";

    private static final String KEY_CANCEL = "cancel";
    private static final String KEY_FILE = "file";
    private static final String KEY_PHOTO = "photo";

    private static final String KEY_REPORT = "report";
    private static final String KEY_DESCRIPTION = "description";

    private static final String KEY_CALLBACK_CAMERA = "camera";
    private static final String KEY_CALLBACK_CAMERA_ROLL = "cameraRoll";

    String mTitle;
    String mDescription;
    String mCancel;
    String mPhoto;
    String mReport;
    String mFile;

    /**
     * Shared by both dialogs and replaced on every open call. A button or item click invokes it
     * with true, false, "camera" or "cameraRoll".
     */
    private Callback mCallback;
    private GEReactActivity mMainActivity;

    public DialogsModule(ReactApplicationContext reactContext, GEReactActivity mainActivity) {
        super(reactContext);
        this.mMainActivity = mainActivity;
        this.mMainActivity.addActivityResultListener(this);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

    @Override
    public String getName() {
        return "Dialogs";
    }

    @ReactMethod
    public void openReportMenu(ReadableMap params, Callback callback) {
        // ask for report

        if (params != null) {
            // Each missing key becomes an empty string rather than null, so the builder always
            // receives a String for the title, message and button labels.
            this.mTitle = params.hasKey(KEY_TITLE) ? params.getString(KEY_TITLE) : "";
            this.mDescription = params.hasKey(KEY_DESCRIPTION) ? params.getString(KEY_DESCRIPTION) : "";
            this.mCancel = params.hasKey(KEY_CANCEL) ? params.getString(KEY_CANCEL) : "";
            this.mReport = params.hasKey(KEY_REPORT) ? params.getString(KEY_REPORT) : "";

            this.mCallback = callback;
            this.popReportAlertDialog();
        }
    }

    @ReactMethod
    public void openModal(String img) {
        // Null or empty image strings are ignored. Otherwise a PhotoFragment for the image is
        // shown with the tag "gallery".
        if (!TextUtils.isEmpty(img)) {
            PhotoFragment fragment = PhotoFragment.newInstance(
                    new PhotoFragment.Builder()
                            .setImageAndName(img)
            );

            this.mMainActivity.showFragment(fragment, "gallery");
        }
    }

    @ReactMethod
    public void openAttachmentMenu(ReadableMap params, Callback callback) {
        // ask for picture
        if (params != null) {
            this.mTitle = params.hasKey(KEY_TITLE) ? params.getString(KEY_TITLE) : "";
            this.mFile = params.hasKey(KEY_FILE) ? params.getString(KEY_FILE) : "";
            this.mPhoto = params.hasKey(KEY_PHOTO) ? params.getString(KEY_PHOTO) : "";
            this.mCancel = params.hasKey(KEY_CANCEL) ? params.getString(KEY_CANCEL) : "";
            this.mCallback = callback;

            this.popAttachmentAlertDialog();
        }
    }

    private void popReportAlertDialog() {
        AlertDialog.Builder builder;
        // From Lollipop on, the dialog uses the platform Material light dialog theme. Older
        // versions use the builder's default theme for the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this.mMainActivity, android.R.style.Theme_Material_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(this.mMainActivity);
        }

        builder.setTitle(this.mTitle);
        builder.setMessage(this.mDescription);
        // Cancelling with the back button reaches no listener set here, so the callback is not
        // invoked in that case.
        builder.setCancelable(true);

        builder.setNegativeButton(mCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // Cancel answers false and the report button below answers true, so the JS side
                // tells the two apart with one boolean.
                mCallback.invoke(false);
            }
        });

        builder.setPositiveButton(mReport, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                mCallback.invoke(true);
            }
        });

        builder.show();
    }

    private void popAttachmentAlertDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this.mMainActivity, android.R.style.Theme_Material_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(this.mMainActivity);
        }

        // Item order fixes the answer: index 0, the file label, maps to "cameraRoll", and index 1,
        // the photo label, maps to "camera".
        String[] choices = {this.mFile, this.mPhoto};
        builder.setTitle(this.mTitle);
        builder.setCancelable(true);

        builder.setItems(choices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item

                if (which == 0) {
                    mCallback.invoke(KEY_CALLBACK_CAMERA_ROLL);
                } else {
                    mCallback.invoke(KEY_CALLBACK_CAMERA);
                }
            }
        });

        builder.setNegativeButton(mCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // The cancel button answers the boolean false, so JS receives a boolean here but a
                // string from the list items.
                mCallback.invoke(false);
            }
        });
        builder.show();
    }
}
