/*
 * Drives the profile connection screen of GEMainActivity against the API stub. Before each test
 * the pager opens on event 4242; the test types into a page fragment's fields, clicks submit, and
 * waits with StubSession.await until the server's answer shows. The first test checks that a
 * refused password leaves the login page usable and that the right one reaches the profile. The
 * second checks that registration shows any other refusal on the page, and that an unconfirmed
 * account opens the confirmation screen, whose code leads on to the profile.
 */
package com.alsadex.modules.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alsadex.Application;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.profile.ProfileFragment;
import com.alsadex.modules.profile.StubSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import apistub.ApiStub;

/** Signing in from the connection pager, and confirming an account with its code. */
@RunWith(RobolectricTestRunner.class)
public class ProfileConnectionTest {

    private ApiStub stub;
    private GEMainActivity activity;

    @Before
    public void openConnectionPager() throws Exception {
        // StubSession.start points the app at a new stub and downloads the event, so the activity
        // below opens on data the stub served.
        stub = StubSession.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GEMainActivity.class)
                .setAction(GEMainActivity.fKEY_DISPATCH_PROFILE_CONNECTION)
                .putExtra("key_event_id", StubSession.EVENT);
        activity = Robolectric.buildActivity(GEMainActivity.class, intent).setup().get();
        // Runs the fragment transactions and posts queued during setup, so the pager's pages exist
        // before a test looks them up.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopStub() {
        // Each @Before starts a new stub, so each test stops its own.
        stub.stop();
    }

    /**
     * Searches the child fragments of the fragment tagged profile_connection for one of exactly
     * the given class, so a subclass does not match, and fails the test when none is there.
     */
    private <T extends Fragment> T page(Class<T> type) {
        Fragment connection = activity.getSupportFragmentManager().findFragmentByTag("profile_connection");
        for (Fragment page : connection.getChildFragmentManager().getFragments()) {
            if (page.getClass() == type) {
                return type.cast(page);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private boolean profileShown() {
        return activity.getSupportFragmentManager().findFragmentByTag("profile") instanceof ProfileFragment;
    }

    @Test
    public void wrongPasswordShowsTheErrorAndTheSampleUserGetsIn() throws Exception {
        final ProfileLoginFragment login = page(ProfileLoginFragment.class);
        login.emailEdit.setText("ada@example.org");
        login.passwordEdit.setText("not-her-password");
        login.submitButton.performClick();
        StubSession.await(() -> login.errorText.getVisibility() == View.VISIBLE);
        // The button is enabled again after the refusal, so the same page can submit the corrected
        // password below.
        assertTrue(login.submitButton.isEnabled());

        login.passwordEdit.setText("secret42");
        login.submitButton.performClick();
        StubSession.await(this::profileShown);
        assertTrue(Application.getInstance().isLoggedIn(StubSession.EVENT));
    }

    @Test
    public void anUnconfirmedAccountGetsInWithTheCodeTheServerIssued() throws Exception {
        ProfileRegisterFragment register = page(ProfileRegisterFragment.class);
        register.emailEdit.setText("tom@example.org");
        // A refusal other than the unconfirmed account is shown on the page.
        register.passwordEdit.setText("not-his-password");
        register.submitButton.performClick();
        StubSession.await(() -> register.errorText.getVisibility() == View.VISIBLE);
        // This refusal must stay on the register page without opening the confirmation screen.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("profile_confirmation"));

        register.passwordEdit.setText("harbour7");
        register.submitButton.performClick();
        // With the right password, the unconfirmed account makes the app add the confirmation
        // fragment instead of showing the profile.
        StubSession.await(() -> activity.getSupportFragmentManager().findFragmentByTag("profile_confirmation") != null);

        View confirmation = activity.getSupportFragmentManager().findFragmentByTag("profile_confirmation").getView();
        ((android.widget.EditText) confirmation.findViewById(com.alsadex.syt.R.id.profile_confirmation_code_edittext)).setText("7391");
        confirmation.findViewById(com.alsadex.syt.R.id.profile_confirmation_code_button).performClick();
        // Submitting the code must end on the profile with the app logged in for the event.
        StubSession.await(this::profileShown);
        assertEquals(true, Application.getInstance().isLoggedIn(StubSession.EVENT));
    }
}
