/*
 * Runs the event sign-in form through AppHost, which launches activities and settles their work.
 * It checks what a successful sign-in leaves behind: the form finishing with RESULT_OK, a stored
 * token and an account for the event. The second test goes through the splash start of an event
 * set to require sign-in and expects the start to continue on to GEMainActivity.
 */
package com.alsadex.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.alsadex.Application;
import com.alsadex.data.InfoEventManager;
import com.alsadex.models.InfoEvent;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.start.splash.SplashActivity;
import com.alsadex.testing.AuthenticatorServiceShadow;
import com.alsadex.modules.start.AppHost;
import com.alsadex.syt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The event account's sign-in form signs in against the stand-in, stores the account with its token, and the start goes on. */
@RunWith(RobolectricTestRunner.class)
public class GEAuthentActivityTest {

    @Test
    public void signingInStoresTheEventAccountAndReturnsIt() throws Exception {
        long eventId = Application.getInstance().getDefaultEventId();
        AppHost host = new AppHost((activity, fragments) -> { });
        Activity form = host.launch(new Intent(Application.getInstance(), GEAuthentActivity.class).putExtra("key_event_id", eventId));

        ((EditText) form.findViewById(R.id.auth_login)).setText("ada@example.org"); // the seeded user
        ((EditText) form.findViewById(R.id.auth_password)).setText("secret42");
        // The checks come after settle, once the work started by the click has run through the
        // host.
        form.findViewById(R.id.auth_sign_in).performClick();
        host.settle();

        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The token and the account are both looked up by the event id, which must match the id
        // the form was opened with.
        assertNotNull(AuthTokens.getToken(form, eventId));
        assertNotNull(LeadsAuthHelper.getAccountForEvent(form, eventId));
    }

    @Test
    @Config(shadows = AuthenticatorServiceShadow.class)
    public void aSignInAtTheStartOfAnEventThatAsksForItGoesOnToTheEvent() throws Exception {
        long eventId = Application.getInstance().getDefaultEventId();
        AppHost host = new AppHost((activity, fragments) -> { });
        host.launch(new Intent(Application.getInstance(), SplashActivity.class));
        // The first splash run answers every consent prompt until answerConsent returns null, so
        // the event's normal start is complete before the event is changed.
        while (host.answerConsent() != null) {
        }
        InfoEvent info = InfoEventManager.getInstance().getInfoEvent(eventId);
        // Requiring auth, adding a disclaimer text and removing the event's disclaimer_ preference
        // makes the next start ask for both the sign-in and the disclaimer.
        info.setAuthRequired(true);
        info.setDiscontent("Photos may be taken during the event.");
        Application.getInstance().getDaoSession(eventId).getInfoEventDao().update(info);
        Application.getInstance().getPreferences().edit().remove("disclaimer_" + eventId).apply();

        // The activity this second launch returns is expected to be the sign-in form, not a later
        // screen.
        Activity form = host.launch(new Intent(Application.getInstance(), SplashActivity.class));
        assertTrue(form instanceof GEAuthentActivity);
        ((EditText) form.findViewById(R.id.auth_login)).setText("ada@example.org");
        ((EditText) form.findViewById(R.id.auth_password)).setText("secret42");
        form.findViewById(R.id.auth_sign_in).performClick();
        host.settle();
        // The startup goes on once: one disclaimer is shown.
        int disclaimers = 0;
        for (Fragment fragment : ((SplashActivity) host.current()).getSupportFragmentManager().getFragments()) {
            disclaimers += "passwordDialog".equals(fragment.getTag()) ? 1 : 0;
        }
        assertEquals(1, disclaimers);
        host.answerConsent();

        // The last intent recorded in host.started must target GEMainActivity once the remaining
        // consent has been answered.
        assertEquals(GEMainActivity.class.getName(), host.started.get(host.started.size() - 1).getComponent().getClassName());
    }
}
