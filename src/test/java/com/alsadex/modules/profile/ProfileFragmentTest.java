/*
 * Signs a stub user in before each test and stops the stub afterwards. openProfileHome opens the
 * main activity with the profile-home action and waits until the title shows the server's user.
 * pictureSetThrough goes from the avatar to the editor and on to a button, answers the activity
 * that button started, waits for the stored icon, checks it against the server's profile, and
 * returns the bytes fetched from the icon URL. The delete test sets a picture on the server
 * directly before opening the screen.
 */
package com.alsadex.modules.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.alsadex.data.EventDataManager;
import com.alsadex.models.LnsEntity;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.profile.adapters.ProfileMenuAdapter;
import com.alsadex.modules.profile.ui.ProfilePhotoHomeFragment;
import com.alsadex.syt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import apistub.ApiStub;

/** The profile home refreshes the signed-in user from the server, shows it and its menu, and sets or deletes its picture. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private ApiStub stub;
    private String token;

    @Before
    public void signIn() throws Exception {
        stub = StubSession.start();
        // The access token from the sign-in response is used for the test's own calls to the stub.
        token = StubSession.signInAda(stub).get("access_token").asText();
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    private ProfileFragment openProfileHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GEMainActivity.class)
                .setAction("key_dispatch_profile_home").putExtra("key_event_id", StubSession.EVENT);
        GEMainActivity activity = Robolectric.buildActivity(GEMainActivity.class, intent).setup().get();
        final ProfileFragment fragment = (ProfileFragment) activity.getSupportFragmentManager().findFragmentByTag("profile_home");
        // await polls until the title shows the server's user name, so callers get a fragment
        // showing the refreshed user.
        StubSession.await(() -> fragment.titleText.getText().toString().equals("Ada Lovelace"));
        return fragment;
    }

    @Test
    public void showsTheRefreshedUserAndTheMenu() throws Exception {
        ProfileFragment fragment = openProfileHome();

        LnsEntity stored = EventDataManager.getInstance(StubSession.EVENT).getUser();
        assertEquals("u_ada", stored.getId());
        assertEquals("Engineer", ((TextView) fragment.getView().findViewById(R.id.profile_description)).getText().toString());
        ProfileMenuAdapter menu = (ProfileMenuAdapter) ((GridView) fragment.getView().findViewById(R.id.gridview_profile_menu)).getAdapter();
        String[] types = new String[menu.getCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = menu.getMenuItem(i).getType();
        }
        // The menu types, joined by spaces in adapter order.
        assertEquals("profil badge messages myvisit settings", String.join(" ", types));
    }

    /** Opens the picture editor of a user without a picture, answers its button's request with the result, and returns the bytes that the server then serves where the user's icon points. */
    private byte[] pictureSetThrough(int button, Intent result) throws Exception {
        ProfileFragment fragment = openProfileHome();
        // A user without a picture goes straight to the editor.
        fragment.getView().findViewById(R.id.avatarPicture).performClick();
        // The editor is added under its own tag, so the test waits for that tag to appear.
        StubSession.await(() -> fragment.getFragmentManager().findFragmentByTag("profile_profilePictureEdit") != null);
        ProfilePhotoHomeFragment editor = (ProfilePhotoHomeFragment) fragment.getFragmentManager().findFragmentByTag("profile_profilePictureEdit");

        editor.getView().findViewById(button).performClick();
        Activity activity = editor.getActivity();
        // Answers the activity the button started with RESULT_OK and the given intent.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, result);
        // The icon is set only once the upload has finished, so its appearance marks the end of
        // the round trip.
        StubSession.await(() -> EventDataManager.getInstance(StubSession.EVENT).getUser().getIcon() != null);

        String icon = EventDataManager.getInstance(StubSession.EVENT).getUser().getIcon();
        // The locally stored icon must equal the icon in the server's profile.
        assertEquals(icon, StubSession.call(stub, "GET", "/events/4242/profile", token, null).path("user").path("icon").asText());
        try (InputStream served = new URL(icon).openStream()) {
            // try-with-resources closes the stream; readAllBytes needs Java 9 or later.
            return served.readAllBytes();
        }
    }

    @Test
    public void aPickedPictureIsUploadedAndServedWhereTheUserIconPoints() throws Exception {
        // The served bytes must equal these exactly, so the picked content is uploaded byte for
        // byte.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Uri picked = Uri.parse("content://gallery.example/pictures/7");
        // Registering the URI makes the resolver return these bytes when the app opens it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));

        assertArrayEquals(picture, pictureSetThrough(R.id.profile_page_button1, new Intent().setData(picked)));
    }

    /** The camera answers a small photo in the result's extras, with no URI. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTakenPhotoBecomesThePicture() throws Exception {
        // The served image must decode to a width of 40, the width of this bitmap.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);

        byte[] served = pictureSetThrough(R.id.profile_page_button2, new Intent().putExtra("data", photo));
        assertEquals(40, BitmapFactory.decodeByteArray(served, 0, served.length).getWidth());
    }

    @Test
    public void deletingThePictureReachesTheServer() throws Exception {
        // Gives the server user an icon before the screen opens, so the avatar shows options
        // instead of going straight to the editor.
        String icon = StubSession.call(stub, "PUT", "/events/4242/profile/picture", token, "picture").path("icon").asText();
        final ProfileFragment fragment = openProfileHome();
        // Waits until the local user holds that same icon.
        StubSession.await(() -> icon.equals(EventDataManager.getInstance(StubSession.EVENT).getUser().getIcon()));

        fragment.getView().findViewById(R.id.avatarPicture).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 1 of the avatar's options dialog is the entry that leads to deletion.
        options.getListView().performItemClick(null, 1, 1);
        // Passes only once the server's user.icon is JSON null.
        StubSession.await(() -> StubSession.call(stub, "GET", "/events/4242/profile", token, null).path("user").path("icon").isNull());
    }
}
