package com.alsadex.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alsadex.Application;
import com.alsadex.modules.start.AppHost;
import com.alsadex.syt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J4: the event account's sign-in form signs in against the stand-in and stores the account with its token. */
@RunWith(RobolectricTestRunner.class)
public class GEAuthentActivityTest {

    @Test
    public void signingInStoresTheEventAccountAndReturnsIt() throws Exception {
        long eventId = Application.getInstance().getDefaultEventId();
        AppHost host = new AppHost((activity, fragments) -> { });
        Activity form = host.launch(new Intent(Application.getInstance(), GEAuthentActivity.class).putExtra("key_event_id", eventId));

        ((EditText) form.findViewById(R.id.auth_login)).setText("ada@example.org"); // the seeded user
        ((EditText) form.findViewById(R.id.auth_password)).setText("secret42");
        form.findViewById(R.id.auth_sign_in).performClick();
        host.settle();

        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertNotNull(AuthTokens.getToken(form, eventId));
        assertNotNull(LeadsAuthHelper.getAccountForEvent(form, eventId));
    }
}
