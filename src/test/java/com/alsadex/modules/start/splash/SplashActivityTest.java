/*
 * Drives SplashActivity through AppHost under Robolectric and checks where each start ends: the
 * event's home, a link's target, an NFC tag's element, or a password or disclaimer gate. The
 * launch helpers set SplashActivity as the component and accept consent dialogs until none remain.
 * host.current() then gives the activity the start settled on, and host.started lists each intent
 * started, in order. relaunchWith first runs a full start so the event is stored, then edits the
 * stored event and starts the splash again without answering consent, which leaves its gate open
 * for gate() to fetch.
 */
package com.alsadex.modules.start.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.alsadex.Application;
import com.alsadex.common.ui.dialogs.CustomDialog;
import com.alsadex.data.InfoEventManager;
import com.alsadex.models.InfoEvent;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.start.AppHost;
import com.alsadex.syt.R;
import com.alsadex.utils.PasswordUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start against the event API stand-in: the first launch, then the password and disclaimer gates. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Created fresh for every test in setUp; its screen listener ignores what it is shown.
     */
    private AppHost host;
    private long eventId;

    @Before
    public void setUp() throws Exception {
        host = new AppHost((activity, fragments) -> { });
        // The application's default event, used to build the tag links and to look up the stored
        // event info.
        eventId = Application.getInstance().getDefaultEventId();
    }

    private Activity launch() throws Exception {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Any component on the given intent is replaced by SplashActivity, so callers supply only the
     * action, data and extras.
     */
    private Activity launch(Intent intent) throws Exception {
        host.launch(intent.setClass(Application.getInstance(), SplashActivity.class));
        // A first start stops at the event's disclaimer and GDPR text until the user accepts them.
        while (host.answerConsent() != null) {
        }
        return host.current();
    }

    /** Downloads the event, then starts the splash again with its info changed as the server would (disclaimer unanswered). */
    private SplashActivity relaunchWith(String password, String disclaimer) throws Exception {
        launch();
        InfoEvent info = InfoEventManager.getInstance().getInfoEvent(eventId);
        info.setPassword(password);
        info.setDiscontent(disclaimer);
        // The edited info is written back through the DAO so the next start reads the changed
        // password and disclaimer.
        Application.getInstance().getDaoSession(eventId).getInfoEventDao().update(info);
        // The preference key is "disclaimer_" followed by the id, for example "disclaimer_7" for
        // event 7; removing it makes the disclaimer count as unanswered again.
        Application.getInstance().getPreferences().edit().remove("disclaimer_" + eventId).apply();
        // This launch skips answerConsent, so the start stops on its gate and the returned
        // activity is still the splash.
        return (SplashActivity) host.launch(new Intent(Intent.ACTION_MAIN).setClass(Application.getInstance(), SplashActivity.class));
    }

    private AlertDialog gate(SplashActivity splash) {
        // The password test and the disclaimer test both read their dialog through the fragment
        // tagged "passwordDialog", so both gates use it. Its dialog is cast to AlertDialog so
        // tests can reach its buttons and its password field.
        return (AlertDialog) ((CustomDialog) splash.getSupportFragmentManager().findFragmentByTag("passwordDialog")).getDialog();
    }

    @Test
    public void launchDownloadsTheEventAndOpensItsHome() throws Exception {
        Activity main = launch();

        assertTrue(main instanceof GEMainActivity);
        assertNotNull(InfoEventManager.getInstance().getInfoEvent(eventId));
        assertNotNull(((GEMainActivity) main).getSupportFragmentManager().findFragmentByTag("home"));
        // The GDPR text accepted on the way is stored and its consent reached the server.
        assertTrue(Application.getInstance().getAcceptedGdprVersion(eventId) > 0);
        // The loop polls up to 500 times with a 10 ms sleep, about 5 seconds, for a job of type
        // "gdpr_consent" among those the server received under "<eventId>/jobs". The inner scan
        // keeps the last matching job. If none arrives, consent stays null and the assertion below
        // fails with a NullPointerException.
        com.fasterxml.jackson.databind.JsonNode consent = null;
        for (int i = 0; i < 500 && consent == null; i++) {
            Thread.sleep(10);
            for (com.fasterxml.jackson.databind.JsonNode job : AppHost.getServer().received.getOrDefault(eventId + "/jobs", java.util.Collections.emptyList())) {
                consent = "gdpr_consent".equals(job.path("type").asText()) ? job : consent;
            }
        }
        assertTrue(consent.path("accepted").asBoolean());
    }

    /** An event with a sponsor image and no splash of its own goes on to its home. */
    @Test
    public void withoutASplashTheStartGoesOnAfterTheSponsor() throws Exception {
        launch();
        // An empty JSON array is stored as the event's "splash" content, so the restarted event
        // has a sponsor image but no splash screens.
        com.alsadex.data.EventContent.write(eventId, "splash", com.alsadex.api.ApiClient.MAPPER.createArrayNode());
        Activity main = host.launch(new Intent(Intent.ACTION_MAIN).setClass(Application.getInstance(), SplashActivity.class));
        assertTrue(main instanceof GEMainActivity);
    }

    /** An in-app link that opens the app goes on to the main activity, which opens its screen. */
    @Test
    public void aLinkFromOutsideGoesOnToTheMainActivity() throws Exception {
        Uri link = Uri.parse("https://app.newhost.example/profile");
        launch(new Intent(Intent.ACTION_VIEW, link));

        // Index 0 is the splash itself, so index 1 is the first activity the splash started.
        Intent main = host.started.get(1);
        assertEquals(GEMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(link, main.getData());
    }

    /** A tag with an in-app link to an element of the event opens that element. */
    @Test
    public void anNfcTagWithALinkToAnEntityOpensIt() throws Exception {
        // The tag's link names the event, the module "lns" and the element "e_bakery". The test
        // expects the last started intent to carry the action "key_dispatch_lns" and that element
        // in "key_entity_unik".
        NdefMessage tag = new NdefMessage(NdefRecord.createUri("https://app.newhost.example/" + eventId + "?gemodule=lns&gedata=e_bakery"));
        launch(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[] {tag}));

        Intent element = host.started.get(host.started.size() - 1);
        assertEquals("key_dispatch_lns", element.getAction());
        assertEquals("e_bakery", element.getStringExtra("key_entity_unik"));
    }

    /** A tag naming a module without element dispatcher starts the event once more, ends on its home and isn't read again. */
    @Test
    public void anNfcTagNamingNoDispatcherRestartsOnceAndEndsOnTheHome() throws Exception {
        NdefMessage tag = new NdefMessage(NdefRecord.createUri("https://app.newhost.example/" + eventId + "?gemodule=nosuchmodule&gedata=x"));
        Activity main = launch(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[] {tag}));

        // Counts started intents aimed at SplashActivity: 2 means the first start plus exactly one
        // restart.
        int splashes = 0;
        for (Intent intent : host.started) {
            splashes += SplashActivity.class.getName().equals(intent.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(2, splashes);
        assertNotNull(((GEMainActivity) main).getSupportFragmentManager().findFragmentByTag("home"));
    }

    @Test
    public void aWrongEventPasswordIsRefusedAndTheRightOneGoesOn() throws Exception {
        // The stored password is PasswordUtils.hash of "open sesame", while the user types the
        // plain phrase. "open" is only a prefix of it and must be refused.
        SplashActivity splash = relaunchWith(PasswordUtils.hash("open sesame"), null);
        AlertDialog dialog = gate(splash);

        ((EditText) dialog.findViewById(R.id.passwd)).setText("open");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's outcome is read only after the host settles, so the toast and the current
        // activity reflect it.
        host.settle();
        assertEquals(splash.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the very same splash instance on screen, not a new start.
        assertSame(splash, host.current());

        ((EditText) dialog.findViewById(R.id.passwd)).setText("open sesame");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(host.current() instanceof GEMainActivity);
    }

    @Test
    public void decliningTheDisclaimerEndsTheStart() throws Exception {
        SplashActivity splash = relaunchWith(null, "Photos may be taken during the event.");

        gate(splash).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle();

        // Declining finishes the splash, and the last intent started is still the splash's own, so
        // nothing was opened after it.
        assertTrue(splash.isFinishing());
        assertEquals(SplashActivity.class.getName(), host.started.get(host.started.size() - 1).getComponent().getClassName());
    }
}
