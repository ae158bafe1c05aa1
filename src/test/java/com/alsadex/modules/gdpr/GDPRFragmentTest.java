package com.alsadex.modules.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.alsadex.Application;
import com.alsadex.models.GDPR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** J7 from the preferences: withdrawing the consent forgets the accepted version and leaves with result 2. */
@RunWith(RobolectricTestRunner.class)
public class GDPRFragmentTest {

    @Test
    public void withdrawingConsentForgetsTheVersionAndLeavesWithResult2() {
        long eventId = 5;
        Application.getInstance().getDaoSession(eventId).getGDPRDao()
                .insert(new GDPR(null, 3, "Privacy", Arrays.asList("<b>What</b> we keep"), "I agree", "Accept", "Withdraw"));
        Application.getInstance().setGdprVersion(eventId, 3);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GDPRFragment fragment = new GDPRFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.bindGdpr(activity, eventId, GDPRFragment.Source.PREFERENCES);
        fragment.retractButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-1, Application.getInstance().getAcceptedGdprVersion(eventId));
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
