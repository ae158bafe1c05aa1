/*
 * Checks the signed-in user's badge and profile map on the sample event. Setup downloads the event
 * through LnsTestEvent.start, signs in through SignInUpService and builds a plain main screen.
 * Each test then calls one of that screen's dispatch methods, builds the activity the call started
 * with next(), and inspects it. The server is started for each test and stopped after it.
 */
package com.alsadex.modules.lns.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.lns.LnsTestEvent;
import com.alsadex.modules.lns.MapViewActivity;
import com.alsadex.modules.lns.MapViewFragment;
import com.alsadex.services.SignInUpService;
import com.alsadex.syt.R;
import com.google.android.gms.maps.GoogleMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import apistub.ApiStub;

/** The signed-in user's profile on the sample event, its badge code, and its place on the map. */
@RunWith(RobolectricTestRunner.class)
public class ProfileViewTest {

    private ApiStub server;
    private GEMainActivity main;

    @Before
    public void signIn() throws Exception {
        server = LnsTestEvent.start();
        // handleIntent runs the sign-in on the test thread, so it has finished before the main
        // screen is built; it comes after start, which pointed the app's API base URL at the
        // server.
        Robolectric.buildIntentService(SignInUpService.class, new Intent().setAction("signin")
                .putExtra("key_event_id", LnsTestEvent.EVENT)
                .putExtra("login", "ada@example.org").putExtra("password", "secret42")).create().handleIntent();
        main = Robolectric.buildActivity(GEMainActivity.class, new Intent(Application.getInstance(), GEMainActivity.class)
                .putExtra("key_event_id", LnsTestEvent.EVENT)).setup().get();
        LnsTestEvent.settle();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The main screen that the dispatch started (it starts itself again with the screen's action). */
    private GEMainActivity next() {
        // getNextStartedActivity takes the next intent that main started off its queue, so next()
        // is called once per dispatch; setup takes the new activity through create, start and
        // resume.
        GEMainActivity activity = Robolectric.buildActivity(GEMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        LnsTestEvent.settle();
        return activity;
    }

    @Test
    public void theBadgeShowsTheUsersCode() {
        main.dispatchProfileBadge();
        GEMainActivity badge = next();
        // The sample event puts the code under the barcode ("bottom") as a QR code.
        assertEquals("ADA-0001", ((TextView) badge.findViewById(R.id.badge_bottomTextView)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) badge.findViewById(R.id.badge_encoded_imageView)).getDrawable()).getBitmap());
    }

    @Test
    public void theProfilesPlaceActionPutsAMarkerOnTheMap() throws Exception {
        // The sample event gives the user's structure a bottom-bar map action.
        main.dispatchProfileView();
        GEMainActivity profile = next();
        profile.findViewById(R.id.bottom_bar_action1).performClick();

        // The place action starts a separate MapViewActivity, so its intent is read from the
        // profile screen's queue, not from main's.
        Intent mapIntent = shadowOf(profile).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), mapIntent.getComponent().getClassName());
        MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, mapIntent).setup().get();
        LnsTestEvent.settle();

        MapViewFragment fragment = (MapViewFragment) map.getSupportFragmentManager().findFragmentById(R.id.map);
        // The fragment's map and the map's marker list are private fields read by reflection;
        // renaming either makes getDeclaredField throw NoSuchFieldException.
        Field mapField = MapViewFragment.class.getDeclaredField("map");
        mapField.setAccessible(true);
        Field markers = GoogleMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        assertEquals(1, ((List<?>) markers.get(mapField.get(fragment))).size());
    }
}
