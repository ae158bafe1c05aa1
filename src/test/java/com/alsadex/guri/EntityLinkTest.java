/*
 * Tests how EntityLink parses in-app links on the app host and which GUriHandler each link
 * resolves to. Links use event 7 unless they name another. A link is valid only on the app host,
 * and internal only when its path names a target with a handler. A target with missing or
 * malformed ids has no handler. Given a callback, a handler calls the callback method for its
 * target with the ids it parsed. Given a plain context, open starts the activity that handles the
 * link.
 */
package com.alsadex.guri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** In-app links: the splash deep link, the link rules, and how a link reaches its screen. */
@RunWith(RobolectricTestRunner.class)
public class EntityLinkTest {

    /**
     * The only host these tests treat as the app's own; links on other hosts are invalid.
     */
    private static final String HOST = "https://app.newhost.example/";

    /** What SplashActivity.handleDeepLink reads from a splash link opening the app. */
    @Test
    public void splashDeepLinkResolvesToItsParams() {
        // The image URL is percent-encoded and the two action links go through Uri.encode, so each
        // whole link arrives as a single query value.
        Uri data = Uri.parse(HOST + "splash?event=42&duration=5&image=https%3A%2F%2Fcdn.example%2Fs.png"
                + "&tap=" + Uri.encode(HOST + "lns/m1/e9") + "&complete=" + Uri.encode(HOST + "qrcode"));
        // The event query value 42 overrides the 7 passed in.
        GUriHandler handler = EntityLink.fromUri(7, data).resolve();

        assertTrue(handler instanceof SplashLink);
        SplashLink.Params params = ((SplashLink) handler).getParams();
        assertEquals(42, handler.getEvent());
        assertEquals(5, params.getDurationSeconds());
        assertEquals("https://cdn.example/s.png", params.getImageUrl());
        assertEquals(HOST + "lns/m1/e9", params.getActionTap());
        assertEquals(HOST + "qrcode", params.getActionComplete());
        // A splash link with no duration defaults to 1 second.
        assertEquals(1, ((SplashLink) EntityLink.fromUri(7, Uri.parse(HOST + "splash")).resolve()).getParams().getDurationSeconds());
    }

    @Test
    public void onlyTheAppHostIsALinkAndOnlyKnownTargetsHaveAHandler() {
        // Another host, a non-http scheme and a null input are all invalid.
        assertFalse(EntityLink.fromUrl(7, "https://other.example/lns/m1").isValid());
        assertFalse(EntityLink.fromUrl(7, "mailto:a@b.example").isValid());
        assertFalse(EntityLink.create(7, null).isValid());
        // fromString trims the input and matches the host case-insensitively, and the plain http
        // scheme is accepted too.
        assertTrue(EntityLink.fromString(7, " http://APP.newhost.example/qrcode ").isInternal());

        // A page on the app host is still a valid link, but about/us names no target, so it is not
        // internal.
        EntityLink page = EntityLink.fromUrl(7, HOST + "about/us");
        assertTrue(page.isValid());
        assertFalse(page.isInternal());
        // maphd needs a numeric id and lns needs at least a module id; without them there is no
        // handler.
        assertNull(EntityLink.parse(7, HOST + "maphd/m1/notanumber").getHandler());
        assertNull(EntityLink.parse(7, HOST + "lns").getHandler());
        // With no event in the link, the handler uses the one passed in.
        assertEquals(7, EntityLink.parse(7, HOST + "profile").getHandler().getEvent());
    }

    /** Each link calls its GEMainActivity callback with the ids it carries. */
    @Test
    public void handlerCallsTheCallbackOfItsTarget() {
        final List<String> calls = new ArrayList<>();
        // A dynamic proxy records every callback call as its method name plus arguments and
        // answers true, so handle reports success.
        GUriHandler.Callback callback = (GUriHandler.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{GUriHandler.Callback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "[]" : Arrays.asList(args)));
                    return true;
                });
        String[] links = {"lns/m1/e9", "lns/m1?category=c2&sort=name&event=8", "map/m3/e4?beacon=b1",
                "map/m3?beacon=b1&x=1.5&y=2", "maphd/m5/12?qrcode=true", "profile/badge", "profile",
                "messages/a1", "room/33?unik=u", "rdv/44?unik=v", "invitation/55", "qrcode"};
        // The link is the assertion message, so a failure names the link that had no handler or
        // returned false.
        for (String link : links) {
            assertTrue(link, EntityLink.parse(7, HOST + link).getHandler().handle(callback));
        }
        // Calls come in link order. The lns list takes event 8 from its query. x and y are parsed
        // as numbers, so 2 prints as 2.0. The room, rdv and invitation calls carry their own ids
        // but no event. The badge, menu and scan calls get no arguments.
        assertEquals(Arrays.asList("dispatchLnsDetails[7, m1, e9]", "dispatchLnsList[8, m1, c2, name]",
                "dispatchMapLocation[7, m3, e4, b1]", "dispatchYouAreHere[7, m3, b1, 1.5, 2.0]",
                "dispatchMapHD[7, m5, 12, true]", "dispatchProfileBadge[]", "dispatchProfileMenu[]",
                "dispatchAttendeeMessages[7, a1]", "dispatchAttendeeRoom[33, u]", "dispatchMyAgendaRdv[44, v]",
                "dispatchAttendeeInvitation[55]", "dispatchScanQRCode[]"), calls);
    }

    /** Outside the main activity a link goes to the activity that handles it, with its event. */
    @Test
    public void openFromAPlainContextStartsTheHandlingActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // A link with no handler opens nothing and returns false.
        assertFalse(EntityLink.parse(7, HOST + "about").open(app));

        // The main activity receives the link as view data with its event, here 9 from the query.
        assertTrue(EntityLink.parse(7, HOST + "lns/m1/e9?event=9").open(app));
        Intent main = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(GUriHandler.MAIN_ACTIVITY, main.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, main.getAction());
        assertEquals(HOST + "lns/m1/e9?event=9", main.getDataString());
        assertEquals(9, main.getLongExtra("key_event_id", 0));

        // A splash link starts the splash activity instead of the main one.
        assertTrue(EntityLink.parse(7, HOST + "splash?duration=3").open(app));
        assertEquals(SplashLink.SPLASH_ACTIVITY, Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
