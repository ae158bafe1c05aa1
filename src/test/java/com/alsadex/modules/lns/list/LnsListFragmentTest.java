/*
 * Drives an LNS module of the sample event through its main screen. Setup downloads the event and
 * opens the exhibitors module, so each test begins on the category list. Tests click rows or call
 * the fragment's search, menu and action handlers directly. They read the results back through
 * last(), which finds the current list or details fragment, and names(), which reads the first
 * name from each row's cursor. Each step is followed by settle so that loads and fragment
 * transactions finish before the assertions.
 */
package com.alsadex.modules.lns.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.widget.ListView;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.common.jobs.EventPoster;
import com.alsadex.dao.DaoSession;
import com.alsadex.models.DesignListLns;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsField;
import com.alsadex.models.LnsSettings;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.lns.LnsEntityEditor;
import com.alsadex.modules.lns.LnsTestEvent;
import com.alsadex.modules.home.HomeFragment;
import com.alsadex.modules.lns.details.LnsDetailsFragment;
import com.alsadex.services.RefreshSocialFeedService;
import com.alsadex.syt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apistub.ApiStub;
import com.fasterxml.jackson.databind.JsonNode;

/** An LNS module opened from the main screen, browsed, searched, sorted, filtered. */
@RunWith(RobolectricTestRunner.class)
public class LnsListFragmentTest {

    private ApiStub server;
    private GEMainActivity activity;

    @Before
    public void open() throws Exception {
        server = LnsTestEvent.start();
        activity = LnsTestEvent.open();
    }

    @After
    public void stop() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private <F extends Fragment> F last(Class<F> type) {
        F found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found = (F) f;
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    found = (F) child;
                }
            }
        }
        return found;
    }

    private ListView list() {
        return (ListView) last(LnsListFragment.class).getView().findViewById(R.id.listView_list);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getCount(); i++) {
            // Each item is the list's cursor moved to row i, so the name is read at that position.
            names.add(LnsCursorReader.getFirstName((Cursor) list().getItemAtPosition(i)));
        }
        return names;
    }

    private void openFood() {
        // Row 0 of the category list is Food, as the first test shows.
        list().performItemClick(null, 0, 0);
        LnsTestEvent.settle();
    }

    @Test
    public void browsesCategoriesThenEntitiesThenTheDetailsWithTheirFields() {
        assertEquals(2, list().getCount());
        assertEquals("Food", ((LnsCategory) list().getItemAtPosition(0)).getName());
        // The module's category design (dc1) gives the titles their colour.
        TextView title = (TextView) list().getAdapter().getView(0, null, list()).findViewById(R.id.textView_list_item_category_name);
        assertEquals(Color.parseColor("#222222"), title.getCurrentTextColor());
        openFood();
        // Entities come in name order, N before Q, so row 1 below is the bakery.
        assertEquals("[North Sails, Quay Bakery]", names().toString());

        list().performItemClick(null, 1, 0);
        LnsTestEvent.settle();
        LnsDetailsFragment details = last(LnsDetailsFragment.class);
        assertEquals("Quay Bakery", details.getLnsEntity().getName());
        ListView fields = (ListView) details.getView().findViewById(R.id.listview_lns_details);
        // Row 0 is the entity's header.
        assertEquals("+33 1 00 00 00 01", ((LnsField) fields.getItemAtPosition(1)).getStringValue());
        assertEquals("A12", ((LnsField) fields.getItemAtPosition(2)).getStringValue());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backFromDetailsOpenedAtTheFirstLevelLeavesThem() {
        // As a search result opens an entity; the screens' animations run to their end.
        activity.dispatchLnsDetails(LnsTestEvent.EVENT, null, "e_bakery");
        // Idling the main looper for a second of clock time lets the fragment animations end
        // before settle runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LnsTestEvent.settle();
        assertEquals("Quay Bakery", last(LnsDetailsFragment.class).getLnsEntity().getName());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LnsTestEvent.settle();
        // A null result means no details fragment is left, at the top level or among the children.
        assertNull(last(LnsDetailsFragment.class));
    }

    @Test
    public void aSecondMainScreenInTheProcessOpensItsHome() {
        GEMainActivity second = Robolectric.buildActivity(GEMainActivity.class,
                new Intent(Application.getInstance(), GEMainActivity.class).putExtra("key_event_id", LnsTestEvent.EVENT)).setup().get();
        LnsTestEvent.settle();
        // A second instance, given no dispatch action, puts the home fragment under the tag
        // "home".
        assertTrue(second.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
    }

    @Test
    public void theOpenFeedShowsAPostThatARefreshBrings() throws Exception {
        // Deleting the two seeded posts empties the feed, so the 2 rows found after the refresh
        // come from the refresh and not from the seed.
        Application.getInstance().getDaoSession(LnsTestEvent.EVENT).getLnsEntityDao().deleteByKeyInTx("p_1", "p_2");
        activity = LnsTestEvent.open("feed");
        assertEquals(0, list().getCount());
        // The service's work runs on a worker thread, as an IntentService's does.
        RefreshSocialFeedService service = Robolectric.buildIntentService(RefreshSocialFeedService.class).create().get();
        Intent refresh = new Intent().putExtra("key_event_id", LnsTestEvent.EVENT).putExtra("key_module_id", "feed");
        // onHandleIntent is called by reflection on its own thread and joined, so its work has
        // finished before settle runs and the rows are counted.
        Thread worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ClassParameter.from(Intent.class, refresh)));
        worker.start();
        worker.join();
        LnsTestEvent.settle();
        assertEquals(2, list().getCount());
    }

    /** The agenda's days list their talks, in time order. */
    @Test
    public void aDayOfTheAgendaListsItsTalks() {
        // Day tabs on top, in a design that colours their text but leaves their background empty.
        DaoSession session = Application.getInstance().getDaoSession(LnsTestEvent.EVENT);
        // The seeded settings row 2, design dl1 and day category are edited before the agenda
        // opens, so the screen is built with them.
        LnsSettings settings = session.getLnsSettingsDao().load(2L);
        settings.setDisplayGroupsOnTopOfListLns(true);
        session.getLnsSettingsDao().update(settings);
        DesignListLns design = session.getDesignListLnsDao().load("dl1");
        design.setBgOddCol("");
        session.getDesignListLnsDao().update(design);
        LnsCategory thursday = session.getLnsCategoryDao().load("c_day1");
        // A date category names its day in milliseconds.
        thursday.setDisplay("date");
        thursday.setName("1790812800000");
        session.getLnsCategoryDao().update(thursday);
        activity = LnsTestEvent.open("agenda");
        list().performItemClick(null, 0, 0);
        LnsTestEvent.settle();
        assertEquals("[Opening talk, Harbour tour]", names().toString());
        // The group container shows because the settings above put groups on top of the list.
        assertEquals(android.view.View.VISIBLE, last(LnsListFragment.class).getView().findViewById(R.id.linearLayout_lns_group_container).getVisibility());
    }

    @Test
    public void searchFindsByName() {
        openFood();
        // The query listener is called directly, as typing in the search view would call it.
        last(LnsListFragment.class).onQueryTextChange("bak");
        LnsTestEvent.settle();
        assertEquals("[Quay Bakery]", names().toString());
        // Typed text is searched as it is, brackets included.
        last(LnsListFragment.class).onQueryTextChange("bakery (");
        LnsTestEvent.settle();
        // No name contains the whole text with its bracket, so nothing matches.
        assertEquals("[]", names().toString());
    }

    @Test
    public void sortChangesTheOrder() {
        openFood();
        // A menu item whose id is the hash of the sort id "s_stand" is handed to the fragment as
        // if it had been chosen; stand order puts A12 before B03, the reverse of name order.
        last(LnsListFragment.class).onOptionsItemSelected(new MenuBuilder(activity).add(1, "s_stand".hashCode(), 0, "Stand"));
        LnsTestEvent.settle();
        assertEquals("[Quay Bakery, North Sails]", names().toString());
    }

    @Test
    public void aCategoryFilterNarrowsTheList() {
        last(LnsListFragment.class).onSecondaryAction();
        LnsTestEvent.settle();
        LnsFilterMainFragment filters = last(LnsFilterMainFragment.class);
        ListView categories = (ListView) filters.getView().findViewById(R.id.listview_filters);
        // Row 1 of the filter's category list is chosen, then applied.
        categories.performItemClick(null, 1, 0);
        filters.getView().findViewById(R.id.apply_button).performClick();
        LnsTestEvent.settle();
        // The one entity left opens at once.
        assertEquals("North Sails", last(LnsDetailsFragment.class).getLnsEntity().getName());
    }

    @Test
    public void aStarMakesTheEntityAFavouriteThatReachesTheServer() {
        openFood();
        // Row 1 in name order is e_bakery; the star stores the favourite locally at once, which
        // LnsEntityEditor confirms before any upload.
        list().getAdapter().getView(1, null, list()).findViewById(R.id.checkBox_star).performClick();
        assertTrue(new LnsEntityEditor(LnsTestEvent.EVENT).isFavorite("e_bakery"));

        // flush sends the queued jobs to the server, which records each posted body under the
        // event's jobs path; the last body recorded is the lns_sync job.
        assertTrue(EventPoster.getInstance().flush());
        List<JsonNode> jobs = server.received.get(LnsTestEvent.EVENT + "/jobs");
        JsonNode sync = jobs.get(jobs.size() - 1);
        assertEquals("lns_sync", sync.get("type").asText());
        List<String> favourites = new ArrayList<>();
        // Only entries whose favorite flag is true are kept, so the list must be exactly e_bakery.
        for (JsonNode visit : sync.get("entities")) {
            if (visit.path("favorite").asBoolean()) {
                favourites.add(visit.get("entId").asText());
            }
        }
        assertEquals("[e_bakery]", favourites.toString());
    }
}
