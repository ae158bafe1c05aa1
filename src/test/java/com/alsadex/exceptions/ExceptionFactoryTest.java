/*
 * Feeds server errors to ExceptionFactory.fromServerError and checks the exception class it
 * returns. The call takes an HTTP status, an error code, a message and extra JSON data. Codes are
 * matched exactly and case-sensitively, and a null result means the factory maps no exception for
 * that error. The 401 token codes also clear the open event's tokens and account, which signs the
 * user out.
 */
package com.alsadex.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alsadex.Application;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The API's error codes become the app's exceptions; an invalid token signs the user out. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionFactoryTest {

    @Test
    public void eachErrorCodeGivesItsException() {
        // Pairs of server code and expected class; both the underscore and the space spelling map
        // to UnknownEventException.
        Object[][] codes = {
                {"locked_user", LockedAccountException.class},
                {"login_already_used", AlreadyUsedAccountException.class},
                {"invalid_event_or_credentials", WrongCredentialsException.class},
                {"missing_token", MissingTokenException.class},
                {"expired_token", ExpiredTokenException.class},
                {"email_not_confirmed", EmailNotConfirmedException.class},
                {"unknown_event", UnknownEventException.class},
                {"unknown event", UnknownEventException.class},
                {"missing_tracker", LeadsMissingTrackerException.class},
                {"leads_licence_used", LeadsLicenceUsedException.class},
                {"leads_auth_error", LeadsAuthErrorException.class},
                {"leads_disabled", LeadsDisabledException.class},
                {"server_error", LeadsServerErrorException.class},
                {"leads_mode_unexists", LeadsModeUnexistsException.class},
                {"custom_error", CustomErrorException.class},
        };
        for (Object[] code : codes) {
            // The code doubles as the assertion message, so a failure names the code that mapped
            // wrongly.
            assertSame((String) code[0], code[1], ExceptionFactory.fromServerError(400, (String) code[0], "Shown to the user", null).getClass());
        }
        // A custom error carries the server's message as its own.
        assertEquals("Shown to the user", ExceptionFactory.fromServerError(400, "custom_error", "Shown to the user", null).getMessage());
        JsonNode missing = JsonNodeFactory.instance.arrayNode().add("email");
        // The missing-data exception keeps the very JSON node it was given.
        assertSame(missing, ((RequiredDataMissionException) ExceptionFactory.fromServerError(400, "empty_required_data", null, missing)).getData());
        // Case matters: Custom_Error is not custom_error, so no exception is made.
        assertNull(ExceptionFactory.fromServerError(400, "Custom_Error", "x", null));
        // A 500 with no code maps to nothing.
        assertNull(ExceptionFactory.fromServerError(500, null, "x", null));
    }

    @Test
    public void anInvalidTokenSignsTheOpenEventOut() {
        Application app = Application.getInstance();
        // Event 42 is made current so the sign-out applies to its credentials.
        app.setCurrentEvent(42);
        app.setProfileAuthToken(42, "access");
        app.setProfileRefreshToken(42, "refresh");
        // Stores an account name for event 42, so getUserAccount has a value that the sign-out
        // must clear.
        app.getPreferences().edit().putString("preferences_profile_account_name_42", "preferences_profile_account_name_42_a@b.c").apply();
        assertTrue(app.isLoggedIn());

        // Each of the three codes yields an InvalidTokenException; the sign-out is checked once,
        // after all three.
        for (String code : new String[]{"invalid_token", "invalid_grant", "expired_grant"}) {
            assertTrue(ExceptionFactory.fromServerError(401, code, null, null) instanceof InvalidTokenException);
        }

        // All three stored values for event 42 read null afterwards.
        assertFalse(app.isLoggedIn());
        assertNull(app.getAuthToken(42));
        assertNull(app.getRefreshToken(42));
        assertNull(app.getUserAccount(42));
    }
}
