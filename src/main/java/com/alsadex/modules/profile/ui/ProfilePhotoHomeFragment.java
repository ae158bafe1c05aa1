/*
 * Lets the user replace their profile picture from a gallery pick or a camera shot. It reuses the
 * shared simple profile layout: two of its buttons are labelled, shown and wired to launch those
 * intents. When either intent returns a picture, onActivityResult starts
 * UpdateProfilePictureService with its URI, refreshes the top bar and pops this screen off the
 * back stack. A cancelled or unreadable result leaves the screen open.
 */
package com.alsadex.modules.profile.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alsadex.backgrounds.styles.AuthProfileTheme;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.common.ImageUtils;
import com.alsadex.data.AuthParams;
import com.alsadex.data.EventDataManager;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.services.UpdateProfilePictureService;
import com.alsadex.syt.R;

/**
 * The profile picture editor: a photo chosen from the gallery or taken with the camera becomes
 * the user's picture through UpdateProfilePictureService, then the screen closes.
 */
public class ProfilePhotoHomeFragment extends GEBasicFragment {

    /**
     * Two distinct request codes let onActivityResult ignore results meant for other requests of
     * the hosting activity.
     */
    static final int REQUEST_PICK = 71;
    static final int REQUEST_CAMERA = 72;

    @Override
    public int getLayoutId() {
        return R.layout.profile_simple_page;
    }

    @Override
    protected AuthParams createModel() {
        return EventDataManager.getInstance(getEventId());
    }

    @Override
    protected DesignTheme createTheme() {
        return AuthProfileTheme.getSharedInstance();
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        ((TextView) view.findViewById(R.id.profile_page_title)).setText(R.string.pick_take_photo);
        bindButton((Button) view.findViewById(R.id.profile_page_button1), R.string.profile_photo_pick,
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        bindButton((Button) view.findViewById(R.id.profile_page_button2), R.string.profile_photo_take,
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /**
     * The intent and request code are final so the anonymous click listener can capture them. The
     * button is made visible here whatever visibility the layout gave it.
     */
    private void bindButton(Button button, int text, final Intent intent, final int requestCode) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picture URI is extracted only for one of the two codes with RESULT_OK. For example,
        // backing out of the camera gives RESULT_CANCELED, so picture stays null and nothing else
        // happens.
        Uri picture = (requestCode == REQUEST_PICK || requestCode == REQUEST_CAMERA) && resultCode == Activity.RESULT_OK
                ? ImageUtils.pictureUri(getActivity(), data) : null;
        if (picture != null) {
            // The picture travels to the service as a URI string.
            UpdateProfilePictureService.startUpdate(getActivity(), getEventId(), null, picture.toString(), "false");
            // The top bar is refreshed before this fragment is popped, so the user lands back on
            // the previous screen.
            refreshTopBar();
            getFragmentManager().popBackStack();
        }
    }
}
