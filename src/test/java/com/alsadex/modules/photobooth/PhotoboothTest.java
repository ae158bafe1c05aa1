/*
 * Opens photobooth module p1 for event 4242, takes a picture, picks the second share option and
 * answers the terms. The first test accepts the terms and polls until one media insert is recorded
 * and the stub has received a job of type "photobooth" under "4242/jobs". The second test
 * recreates the activity while the terms are being asked and checks that no "cgu_dialog" fragment
 * is restored. Both tests grant camera and storage permissions, and the class runs in native
 * graphics mode.
 */
package com.alsadex.modules.photobooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.alsadex.common.ui.gallery.PhotoFragment;
import com.alsadex.data.PhotoboothModuleKey;
import com.alsadex.models.PhotoboothModule;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.syt.R;
import com.alsadex.testing.OpenedEvent;

import apistub.ApiStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A photobooth picture, once its terms are accepted, is saved and sent to the API. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoboothTest {

    private static final long EVENT = 4242;

    @Test
    public void acceptedPictureIsSavedAndSent() throws Exception {
        ApiStub stub = ApiStub.start(0);
        try {
            com.alsadex.Application app = com.alsadex.Application.getInstance();
            // Points the API at the stub, so the job upload reaches it.
            app.setApiBaseUrl(stub.getBaseUrl());
            // The app is cast to the platform Application to get its shadow for granting
            // permissions.
            shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            app.getDaoSession(EVENT).getPhotoboothModuleDao().insertOrReplace(new PhotoboothModule("p1", "Booth", true, "Pictures may be shown on site.", 4));

            OpenedEvent.grant(EVENT);
            GEMainActivity activity = Robolectric.buildActivity(GEMainActivity.class, new Intent().putExtra("key_event_id", EVENT)).setup().get();
            activity.tryDispatchModule(PhotoboothModuleKey.getKey(), "p1", null, false);
            shadowOf(Looper.getMainLooper()).idle();
            ((PhotoboothFragment) activity.getSupportFragmentManager().findFragmentById(activity.getResourceFragment())).getView().findViewById(R.id.button_take_picture).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After the shot, the resource container holds a PhotoFragment.
            PhotoFragment photo = (PhotoFragment) activity.getSupportFragmentManager().findFragmentById(activity.getResourceFragment());

            // The menu item is passed straight to the fragment, with no options menu shown.
            photo.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Accepting the terms records the acceptance for this event.
            assertTrue(PhotoboothManager.isCguAccepted(EVENT));

            int saved = 0;
            // Up to 3000 rounds of a 10 ms sleep plus 50 ms of looper time. The shadow content
            // resolver counts each insert.
            for (int i = 0; i < 3000 && saved == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                saved = shadowOf(app.getContentResolver()).getInsertStatements().size();
            }
            // Exactly one picture is saved.
            assertEquals(1, saved);
            // This loop only sleeps, so the post must reach the stub without the main looper being
            // drained.
            for (int i = 0; i < 3000 && stub.received.get(EVENT + "/jobs") == null; i++) {
                Thread.sleep(10);
            }
            // Reads "type" from the first body received on that path.
            assertEquals("photobooth", stub.received.get(EVENT + "/jobs").get(0).path("type").asText());
        } finally {
            // Stopping in finally frees the stub even when an assertion fails.
            stub.stop();
        }
    }

    @Test
    public void theTermsAskedBeforeARotationAreGoneAfterIt() {
        shadowOf((Application) com.alsadex.Application.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.alsadex.Application.getInstance().getDaoSession(EVENT).getPhotoboothModuleDao().insertOrReplace(new PhotoboothModule("p1", "Booth", true, "Pictures may be shown on site.", 4));
        OpenedEvent.grant(EVENT);
        ActivityController<GEMainActivity> controller = Robolectric.buildActivity(GEMainActivity.class, new Intent().putExtra("key_event_id", EVENT)).setup();
        GEMainActivity activity = controller.get();
        activity.tryDispatchModule(PhotoboothModuleKey.getKey(), "p1", null, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((PhotoboothFragment) activity.getSupportFragmentManager().findFragmentById(activity.getResourceFragment())).getView().findViewById(R.id.button_take_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((PhotoFragment) activity.getSupportFragmentManager().findFragmentById(activity.getResourceFragment())).onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one from its saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The new activity's fragment manager holds no terms dialog.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("cgu_dialog"));
    }
}
