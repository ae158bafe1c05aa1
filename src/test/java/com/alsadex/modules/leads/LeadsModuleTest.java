/*
 * Opens the leads module inside GEMainActivity through the dispatch action and module id leads1.
 * The settings JSON is SETTINGS plus a suffix chosen per test. The tests drive the home tiles and
 * counters, sign-in followed by a name, a city choice, a scan through QrCodeActivity, the sorted
 * list with deletion, edited details and a sync against ApiStub. setUp marks the event opened and
 * stores three QR fields and the default settings. Leads are stored beforehand through AppConfig.
 * After each UI step, settle() lets background loads and posted work end before the assertions
 * read AppConfig or the views.
 */
package com.alsadex.modules.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.auth.LeadsAuthHelper;
import com.alsadex.data.AppConfig;
import com.alsadex.models.LeadsEncounter;
import com.alsadex.models.LeadsQRCodeFields;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.qrcode.QrCodeActivity;
import com.alsadex.modules.qrcode.QrCodeActivityTest;
import com.alsadex.syt.R;

import org.junit.Before;
import org.junit.Test;
import com.alsadex.testing.OpenedEvent;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import apistub.ApiStub;
import de.greenrobot.event.EventBus;

/** The leads module as GEMainActivity opens it: home, sign-in and city, scan, list, details, sync. */
@RunWith(RobolectricTestRunner.class)
public class LeadsModuleTest {

    /**
     * One enabled tile with the name filled in by %s and fixed colours.
     */
    private static final String TILE = "\"enabled\":true,\"name\":\"%s\",\"background\":\"#1565C0\",\"color\":\"#FFFFFF\"";
    /**
     * Left without its closing brace so open() can append extra top-level keys before closing it.
     * The Java literal "\\\\|" is the JSON "\\|", which parses to the same escaped pipe as the
     * separator in LeadsEncounterTest.
     */
    private static final String SETTINGS = "{\"scan\":{" + String.format(TILE, "Scan") + "},\"leads\":{" + String.format(TILE, "Leads")
            + ",\"comments\":1},\"qualifier\":{" + String.format(TILE, "Qualifiers") + "},\"export\":{" + String.format(TILE, "Export")
            + "},\"synchro\":{" + String.format(TILE, "Sync") + "},\"qrCode\":{\"type\":\"custom\",\"separator\":\"\\\\|\"}";

    private final Application app = Application.getInstance();
    /**
     * The current event, read when the test instance is created; every session and AppConfig call
     * uses it.
     */
    private final long eventId = app.getCurrentEventId();
    private ActivityController<GEMainActivity> controller;

    @Before
    public void setUp() {
        // The event was downloaded and set up, as the splash leaves it.
        OpenedEvent.grant(eventId);
        String[] types = {"badge", "lastname", "firstname"};
        for (int i = 0; i < types.length; i++) {
            // Badge, lastname and firstname at scan positions 0 to 2, each exported in that order;
            // only the ninth argument differs, false for the badge.
            app.getDaoSession(eventId).getLeadsQRCodeFieldsDao().insert(new LeadsQRCodeFields(null, i, types[i], types[i], i, i, true, true, i > 0, true, null));
        }
        AppConfig.saveSettings(eventId, SETTINGS + "}");
    }

    /**
     * Each call builds and loads a new AppConfig for leads1, so reads reflect what is stored.
     */
    private AppConfig config() {
        AppConfig config = new AppConfig(eventId, "leads1");
        config.load();
        return config;
    }

    /**
     * Stores the scan, then sets the sync flag and stores the lead again through a second
     * AppConfig.
     */
    private void lead(String scan, boolean synced) {
        LeadsEncounter lead = config().storeScan(scan);
        lead.setIsSynchronized(synced);
        config().storeEncounter(lead);
    }

    private Fragment open(String settings) {
        AppConfig.saveSettings(eventId, SETTINGS + settings + "}");
        // The dispatch action and module id open leads1 directly. The first screen, whichever it
        // is, is looked up under the tag "leads".
        Intent intent = new Intent(app, GEMainActivity.class).setAction(GEMainActivity.fKEY_DISPATCH_LEADS)
                .putExtra(GEMainActivity.fKEY_DISPATCH_MODULE_ID, "leads1").putExtra("key_event_id", eventId);
        controller = Robolectric.buildActivity(GEMainActivity.class, intent).setup();
        settle();
        return fragment("leads");
    }

    private Fragment fragment(String tag) {
        return controller.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Lets background loads end and the main looper run what they posted. */
    private static void settle() {
        // 30 rounds of 100 ms of looper time and 20 ms of real sleep, about 0.6 s of real time; an
        // interrupt ends it early.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static View tile(LeadsModuleFragment home, int index) {
        // A tile is a child of the grid, and its first child is the view that takes the click.
        return ((ViewGroup) ((GridLayout) home.getView().findViewById(R.id.gridlayout_home_buttons)).getChildAt(index)).getChildAt(0);
    }

    @Test
    public void theHomeShowsItsTilesAndCounts() {
        lead("B1|Doe|Ann", true);
        lead("B2|Roe|Bob", false);

        LeadsModuleFragment home = (LeadsModuleFragment) open("");

        // Four tiles, and the leads counter is 2. The sync counter reads synced over total: B1
        // synced and B2 not gives "1/2".
        assertEquals(4, ((GridLayout) home.getView().findViewById(R.id.gridlayout_home_buttons)).getChildCount());
        assertEquals("2", home.leadsCounterView.getText().toString());
        assertEquals("1/2", ((TextView) home.getView().findViewById(R.id.textview_sync_counter)).getText().toString());
    }

    @Test
    public void anUnknownUserSignsInThenGivesANameBeforeTheHome() {
        LeadsAskForLoginFragment login = (LeadsAskForLoginFragment) open(",\"askForLogin\":true,\"askForName\":true");

        // The account is saved before the login result arrives, so RESULT_OK on request 100 moves
        // on to the name screen.
        LeadsAuthHelper.saveAccount(app, "ann@acme.example", "secret", "token", "refresh", eventId);
        login.onActivityResult(100, Activity.RESULT_OK, null);
        settle();
        LeadsAskForNameFragment askName = (LeadsAskForNameFragment) fragment(AppConfig.getHomeModule());
        ((EditText) askName.getView().findViewById(R.id.edittext_name)).setText(" Ann ");
        askName.getView().findViewById(R.id.textview_confirm).performClick();
        settle();

        assertTrue(fragment(AppConfig.getHomeModule()) instanceof LeadsModuleFragment);
        assertEquals("Ann", AppConfig.getInstance().getSendTracker());
    }

    @Test
    public void theCityChosenFirstStaysChosenOnTheHome() {
        LeadsAskForNameAndCityFragment ask = (LeadsAskForNameAndCityFragment) open(",\"selectCity\":true,\"cities\":[\"Brest\",\"Nantes\"]");
        ((Spinner) ask.getView().findViewById(R.id.spinner_select_city)).setSelection(1);
        settle();
        ask.getView().findViewById(R.id.textview_confirm).performClick();
        settle();

        Spinner cities = (Spinner) fragment("leads").getView().findViewById(R.id.spinner_select_city);
        assertEquals("Nantes", cities.getSelectedItem());
        assertEquals("Nantes", AppConfig.getInstance().getSendCityTracker());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScannedBadgeBecomesALeadAndOpensItsDetails() throws Exception {
        // With the camera allowed, the scan tile starts QrCodeActivity for a result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tile((LeadsModuleFragment) open(""), 0).performClick();
        Intent scan = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(QrCodeActivity.class.getName(), scan.getComponent().getClassName());

        // The scanner sees the badge, and the home comes back with what it left.
        controller.pause();
        Activity scanner = QrCodeActivityTest.scan(scan, "B7|Poe|Cy");
        // Hands the scanner's result code and intent to the shell as the answer to its request.
        shadowOf(controller.get()).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        controller.resume();
        settle();

        // The scanned badge opens the details, and the lead is stored with lastname Poe from
        // position 1.
        assertTrue(fragment("leads_details") instanceof LeadsCustomLeadsDetailsFragment);
        assertEquals("Poe", config().getEncounter("B7").getLastname());
    }

    @Test
    public void theListSortsByNameAndDeletesOnLongPress() {
        lead("B1|Zed|Bob", true);
        lead("B2|Abe|Ann", true);
        tile((LeadsModuleFragment) open(""), 1).performClick();
        settle();
        LeadsLeadsFragment list = (LeadsLeadsFragment) fragment("fragment_lead_list");
        // Before sorting, B1 comes first; sorted by name, B2 (Abe) comes before B1 (Zed).
        assertEquals("B1", list.adapter.getEncounter(0).getBadge());

        EventBus.getDefault().post(new LeadsSortPopoverFragment.SortChangeEvent(LeadsLeadsFragment.SortOrder.BY_NAME));
        settle();
        assertEquals("B2", list.adapter.getEncounter(0).getBadge());

        // Long press on row 0, now B2, asks for confirmation; the positive button removes the row
        // and marks B2 deleted rather than erasing it.
        list.onItemLongClick(list.listView, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, list.adapter.getCount());
        assertTrue(config().getEncounter("B2").getIsDeleted());
    }

    @Test
    public void editedDetailsAreSavedUnsynchronized() {
        lead("B1|Doe|Ann", true);
        LeadsModuleFragment home = (LeadsModuleFragment) open("");
        home.openLeadDetails("B1", "leads1", false, home);
        settle();
        LeadsCustomLeadsDetailsFragment details = (LeadsCustomLeadsDetailsFragment) fragment("leads_details");

        ((EditText) details.getView().findViewWithTag("lastname").findViewById(R.id.field_data)).setText("Dane");
        details.onOptionsItemSelected(new RoboMenuItem(R.id.menu_leads_save));

        assertEquals("Dane", config().getEncounter("B1").getLastname());
        // The lead was stored synchronized, and saving an edit clears the flag.
        assertFalse(config().getEncounter("B1").getIsSynchronized());
    }

    @Test
    public void syncSendsTheUnsentLeadsAndShowsTheirStatus() throws Exception {
        lead("B1|Doe|Ann", false);
        lead("B2|Roe|Bob", true);
        LeadsModuleFragment home = (LeadsModuleFragment) open("");
        // The server comes up once the home is open, so the event's content update that opening starts misses it.
        ApiStub server = ApiStub.start(0);
        Application.setApiBaseUrl(server.getBaseUrl());
        // The sync control is the last child of moduleContainer.
        ViewGroup container = (ViewGroup) home.getView().findViewById(R.id.moduleContainer);

        container.getChildAt(container.getChildCount() - 1).performClick();
        // Three settle rounds, about 1.8 s of real time, for the sync request and its reply.
        for (int i = 0; i < 3; i++) {
            settle();
        }
        server.stop();

        assertTrue(config().getEncounter("B1").getIsSynchronized());
        // After the sync, B1 is marked synchronized and the counter shows both leads synced.
        assertEquals("2/2", ((TextView) ((LeadsModuleFragment) fragment("leads")).getView().findViewById(R.id.textview_sync_counter)).getText().toString());
    }
}
