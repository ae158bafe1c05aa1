/*
 * Drives GEMainActivity, the event shell, under Robolectric against per-event DAO sessions. open()
 * prepares an event as the splash would: an InfoEvent row, the initialized flag and storage
 * permissions. It then launches the activity with the event id extra and idles the main looper so
 * startup work ends. Each test seeds rows such as home buttons, navigation items or a GDPR text,
 * then clicks and reads started intents and result codes through shadows. The preferences activity
 * is built separately, so its result is handed back to the shell with receiveResult, using the
 * intent the shell started.
 */
package com.alsadex.modules.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.common.events.sync.NetworkErrorEvent;
import com.alsadex.dao.DaoSession;
import com.alsadex.data.EventAccessChecker;
import com.alsadex.models.BottomNavigation;
import com.alsadex.models.BottomNavigationItem;
import com.alsadex.models.GDPR;
import com.alsadex.models.HomeButton;
import com.alsadex.models.InfoEvent;
import com.alsadex.models.Redirect;
import com.alsadex.modules.home.HomeFragment;
import com.alsadex.modules.more.MoreFragment;
import com.alsadex.modules.preference.GEPreferencesActivity;
import com.alsadex.modules.start.splash.SplashActivity;
import com.alsadex.services.MultipleInitUpdateIntentService;
import com.alsadex.syt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import de.greenrobot.event.EventBus;

/** The shell: home, the bottom navigation's More, Back at the root and the settings' results, the network error dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Event used by most tests; db() returns its session.
     */
    private static final long EVENT = 42;

    private DaoSession db() {
        return Application.getInstance().getDaoSession(EVENT);
    }

    /** The event was downloaded and initialised, as the splash leaves it; storage is granted. */
    private GEMainActivity open(long eventId) {
        DaoSession event = Application.getInstance().getDaoSession(eventId);
        // Inserts an InfoEvent only when none exists, so a test that stored its own row first,
        // with languages, keeps it.
        if (event.getInfoEventDao().count() == 0) {
            event.getInfoEventDao().insert(new InfoEvent(String.valueOf(eventId)));
        }
        EventAccessChecker.getInstance().setInitialized(eventId);
        shadowOf(Application.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The "key_event_id" extra selects the event; setup() runs the activity through create,
        // start and resume.
        ActivityController<GEMainActivity> controller = Robolectric.buildActivity(GEMainActivity.class,
                new Intent(Application.getInstance(), GEMainActivity.class).putExtra("key_event_id", eventId)).setup();
        // Runs what startup posted to the main looper, so the fragments exist before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Only type, module type and module id are set; the other fields are null and the last flag
     * false.
     */
    private static Redirect redirect(int type, Integer moduleType, String moduleId) {
        return new Redirect(null, type, moduleType, null, moduleId, null, null, null, false);
    }

    private static BottomNavigationItem tab(String name, Redirect redirect) {
        return new BottomNavigationItem(null, name, null, null, null, null, null, null, null, null, null, false, redirect);
    }

    /**
     * Fragment currently shown in the activity's main fragment container.
     */
    private static Fragment top(GEMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(activity.getResourceFragment());
    }

    @Test
    public void homeShowsTheButtonsAndAButtonOpensItsModule() {
        // Inserted first, so it is row 0 of the home list.
        db().getHomeButtonDao().insert(new HomeButton(null, "preferences", null, "Settings", null, null, null, null));
        db().getHomeButtonDao().insert(new HomeButton(null, "lns", "agenda", "Agenda", null, null, null, null));
        GEMainActivity activity = open(EVENT);

        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home instanceof HomeFragment);
        ListView list = (ListView) home.getView().findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Settings", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textview)).getText().toString());

        // Clicking row 0 starts GEPreferencesActivity, read back as the next started activity.
        list.performItemClick(list, 0, 0);
        assertEquals(GEPreferencesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMoreTabListsTheItemsAfterItAndClosesAgain() {
        db().getBottomNavigationDao().insert(new BottomNavigation());
        // Four items are stored, but the bottom view is asserted to hold only two children. The
        // two items after More show up as the two rows of its list.
        for (BottomNavigationItem item : Arrays.asList(tab("Home", redirect(0, null, null)), tab("More", redirect(4, 0, null)),
                tab("Photos", redirect(4, 3, "photos")), tab("Links", redirect(4, 7, "links")))) {
            db().getBottomNavigationItemDao().insert(item);
        }
        GEMainActivity activity = open(EVENT);
        assertEquals(2, activity.getBottomNavigationView().getChildCount());
        assertEquals(0, activity.getCurrentItem());

        // First click on More shows MoreFragment and selects item 1; the second click on the same
        // tab returns to HomeFragment.
        activity.getBottomNavigationView().getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) instanceof MoreFragment);
        ListView list = (ListView) top(activity).getView().findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(1, activity.getCurrentItem());

        activity.getBottomNavigationView().getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) instanceof HomeFragment);
    }

    @Test
    public void backAtTheRootEndsOrGoesBackToTheEventItCameFrom() {
        GEMainActivity alone = open(EVENT);
        // With no earlier event, Back at the root finishes and starts nothing.
        alone.onBackPressed();
        assertTrue(alone.isFinishing());
        assertNull(shadowOf(alone).getNextStartedActivity());

        // Makes 7 the event in use before 43 opens, so Back from 43 finishes and starts the shell
        // again with event id 7.
        Application.getInstance().setCurrentEvent(7);
        GEMainActivity opened = open(43);
        opened.onBackPressed();
        assertTrue(opened.isFinishing());
        assertEquals(7, shadowOf(opened).getNextStartedActivity().getLongExtra("key_event_id", 0));
    }

    @Test
    public void anotherLanguageInTheSettingsRestartsTheEventThroughTheSplash() {
        // The event offers fr and en with fr chosen; clicking the second radio button is expected
        // to switch the stored language to en.
        db().getInfoEventDao().insert(new InfoEvent(String.valueOf(EVENT), "Expo", "fr", Arrays.asList("fr", "en"), "fr", null, null, null, null, null, null, null, null, null));
        db().getHomeButtonDao().insert(new HomeButton(null, "preferences", null, "Settings", null, null, null, null));
        GEMainActivity main = open(EVENT);
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.listview);
        list.performItemClick(list, 0, 0);
        Intent settings = shadowOf(main).getNextStartedActivity();

        GEPreferencesActivity preferences = Robolectric.buildActivity(GEPreferencesActivity.class, settings).setup().get();
        RadioGroup languages = (RadioGroup) preferences.findViewById(R.id.preferences_languages);
        ((RadioButton) languages.getChildAt(1)).performClick();
        assertEquals("en", Application.getInstance().getLanguage(EVENT));
        // Result 1 reports a language change; replayed into the shell, it restarts through
        // SplashActivity with the same event id.
        assertEquals(1, shadowOf(preferences).getResultCode());

        shadowOf(main).receiveResult(settings, 1, null);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(EVENT, restart.getLongExtra("key_event_id", 0));
    }

    @Test
    public void withdrawingTheConsentInTheSettingsGoesBackToTheLastEvent() {
        Application.getInstance().setCurrentEvent(7);
        // Version 3 stored and accepted for event 43, so the privacy entry has a consent to
        // withdraw.
        Application.getInstance().getDaoSession(43).getGDPRDao().insert(new GDPR(null, 3, "Privacy", Arrays.asList("We keep your data."), "I agree", "OK", "Withdraw"));
        Application.getInstance().setGdprVersion(43, 3);
        GEMainActivity main = open(43);
        Intent settings = new Intent(main, GEPreferencesActivity.class);
        // Started for the preferences request code so the result replayed below matches this
        // request.
        main.startActivityForResult(settings, main.getResources().getInteger(R.integer.requestcode_preferences));
        // Consumes the preferences intent, so the next read returns the activity started after the
        // result.
        shadowOf(main).getNextStartedActivity();

        GEPreferencesActivity preferences = Robolectric.buildActivity(GEPreferencesActivity.class, settings).setup().get();
        // Privacy opens the consent view, retract asks for confirmation, and the dialog's positive
        // button confirms.
        preferences.findViewById(R.id.preferences_privacy).performClick();
        preferences.findViewById(R.id.button_retract).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Withdrawal ends with result 2, and the accepted version is reset to -1.
        assertEquals(2, shadowOf(preferences).getResultCode());
        assertEquals(-1, Application.getInstance().getAcceptedGdprVersion(43));

        shadowOf(main).receiveResult(settings, 2, null);
        // Result 2 sends the shell back to event 7, the event set before opening 43.
        assertEquals(7, shadowOf(main).getNextStartedActivity().getLongExtra("key_event_id", 0));
    }

    @Test
    public void networkErrorsShareOneDialogWhoseRetryUpdatesTheEvent() {
        GEMainActivity activity = open(EVENT);
        // Two errors are posted in a row; only one fragment tagged error_network_dialog may exist
        // afterwards.
        EventBus.getDefault().post(new NetworkErrorEvent("Offline", "No network"));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().post(new NetworkErrorEvent("Offline", "Still no network"));
        shadowOf(Looper.getMainLooper()).idle();
        // Clears services started so far, so the next started service is the one the retry starts.
        shadowOf(activity).clearStartedServices();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> "error_network_dialog".equals(f.getTag())).count());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("error_network_dialog");

        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The retry button starts MultipleInitUpdateIntentService.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MultipleInitUpdateIntentService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }
}
