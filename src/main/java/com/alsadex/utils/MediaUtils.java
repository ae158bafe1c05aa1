/*
 * Builds a confirmation crouton in the given parent that says a picture was saved; clicking it
 * opens the saved image in whichever app views images. The crouton is returned without being
 * shown, so the caller decides when it appears.
 */
package com.alsadex.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.alsadex.syt.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Notices about saved media.
 */
public class MediaUtils {

    /** "Picture saved" over the view; touching it opens the picture. */
    public static Crouton makeSavedNotice(final Activity activity, ViewGroup parent, final Uri uri) {
        Crouton crouton = Crouton.makeText(activity, R.string.picture_saved, Style.CONFIRM, parent);
        crouton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read grant lets the viewing app open the uri even when it is served by this
                // app's own content provider.
                activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            }
        });
        return crouton;
    }
}
