/*
 * Hosts a GDPRFragment in a plain AppCompatActivity and binds it to event 4242 as opened from the
 * preferences, with version 3 accepted. It then withdraws the consent through the confirmation
 * dialog. The checks cover the local effects: accepted version -1, result 2 and a finishing
 * activity. They then wait up to about 5 s for the stub to receive a jobs request whose first item
 * is a gdpr_consent with accepted false.
 */
package com.alsadex.modules.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.alsadex.Application;
import com.alsadex.models.GDPR;

import apistub.ApiStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** From the preferences: withdrawing the consent forgets the accepted version, tells the server and leaves with result 2. */
@RunWith(RobolectricTestRunner.class)
public class GDPRFragmentTest {

    @Test
    public void withdrawingConsentForgetsTheVersionAndLeavesWithResult2() throws Exception {
        long eventId = 4242;
        ApiStub server = ApiStub.start(0);
        // Set before the withdrawal so its request reaches the stub.
        Application.setApiBaseUrl(server.getBaseUrl());
        Application.getInstance().getDaoSession(eventId).getGDPRDao()
                .insert(new GDPR(null, 3, "Privacy", Arrays.asList("<b>What</b> we keep"), "I agree", "Accept", "Withdraw"));
        Application.getInstance().setGdprVersion(eventId, 3);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GDPRFragment fragment = new GDPRFragment();
        // commitNow makes the fragment's view exist before bindGdpr and the retract button are
        // used.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.bindGdpr(activity, eventId, GDPRFragment.Source.PREFERENCES);
        fragment.retractButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-1, Application.getInstance().getAcceptedGdprVersion(eventId));
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The withdrawal reaches the server.
        for (int i = 0; i < 500 && !server.received.containsKey(eventId + "/jobs"); i++) {
            Thread.sleep(10);
        }
        assertEquals("gdpr_consent", server.received.get(eventId + "/jobs").get(0).path("type").asText());
        // Defaults to true when the field is missing, so the assertion passes only if accepted is
        // present and false.
        assertFalse(server.received.get(eventId + "/jobs").get(0).path("accepted").asBoolean(true));
        server.stop();
    }
}
