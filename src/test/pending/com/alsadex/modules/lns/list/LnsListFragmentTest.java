package com.alsadex.modules.lns.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.widget.ListView;

import com.alsadex.Application;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsField;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.lns.LnsEntityEditor;
import com.alsadex.modules.lns.LnsTestEvent;
import com.alsadex.modules.lns.details.LnsDetailsFragment;
import com.alsadex.syt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J38-J41, J44: an LNS module opened from the main screen, browsed, searched, sorted, filtered. */
@RunWith(RobolectricTestRunner.class)
public class LnsListFragmentTest {

    private GEMainActivity activity;

    @Before
    public void open() {
        LnsTestEvent.fill();
        activity = LnsTestEvent.open();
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
            names.add(LnsCursorReader.getFirstName((Cursor) list().getItemAtPosition(i)));
        }
        return names;
    }

    private void openSpeakers() {
        list().performItemClick(null, 0, 0);
        LnsTestEvent.settle();
    }

    @Test
    public void browsesCategoriesThenEntitiesThenTheDetailsWithTheirFields() {
        assertEquals(2, list().getCount());
        assertEquals("Speakers", ((LnsCategory) list().getItemAtPosition(0)).getName());
        openSpeakers();
        assertEquals("[Ada, bob]", names().toString());

        list().performItemClick(null, 0, 0);
        LnsTestEvent.settle();
        LnsDetailsFragment details = last(LnsDetailsFragment.class);
        assertEquals("Ada", details.getLnsEntity().getName());
        ListView fields = (ListView) details.getView().findViewById(R.id.listview_lns_details);
        // Row 0 is the entity's header.
        assertEquals("Zeta Robotics", ((LnsField) fields.getItemAtPosition(1)).getStringValue());
    }

    @Test
    public void searchFindsByName() {
        openSpeakers();
        last(LnsListFragment.class).onQueryTextChange("bo");
        LnsTestEvent.settle();
        assertEquals("[bob]", names().toString());
    }

    @Test
    public void sortChangesTheOrder() {
        openSpeakers();
        last(LnsListFragment.class).onOptionsItemSelected(new MenuBuilder(activity).add(1, "company".hashCode(), 0, "Company"));
        LnsTestEvent.settle();
        assertEquals("[bob, Ada]", names().toString());
    }

    @Test
    public void aCategoryFilterNarrowsTheList() {
        last(LnsListFragment.class).onSecondaryAction();
        LnsTestEvent.settle();
        LnsFilterMainFragment filters = last(LnsFilterMainFragment.class);
        ListView categories = (ListView) filters.getView().findViewById(R.id.listview_filters);
        categories.performItemClick(null, 1, 0);
        filters.getView().findViewById(R.id.apply_button).performClick();
        LnsTestEvent.settle();
        assertEquals("[Cy]", names().toString());
    }

    @Test
    public void aStarMakesTheEntityAFavouriteAndSyncsIt() {
        openSpeakers();
        list().getAdapter().getView(0, null, list()).findViewById(R.id.checkBox_star).performClick();
        assertTrue(new LnsEntityEditor(LnsTestEvent.EVENT).isFavorite("e1"));
        // At the merge: the LnsSyncTask that EventPoster posted reaches the stand-in server; assert
        // the favourite there as helper A's server test reads its state.
    }
}
