/*
 * Runs the LNS loader synchronously for a test event and checks which entities come back, and in
 * what order, for a sort, a category and a search. The names helper reads first names from the
 * middle one of the three cursors that loadInBackground returns. The loader helper varies only the
 * search, the category and the sort, and leaves every other option null or false.
 */
package com.alsadex.modules.lns.list.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.alsadex.Application;
import com.alsadex.models.LnsSort;
import com.alsadex.modules.lns.LnsTestEvent;
import com.alsadex.modules.lns.list.LnsCursorReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apistub.ApiStub;

/** The LNS loader gives an event's entities, filtered and sorted as the module asks. */
@RunWith(RobolectricTestRunner.class)
public class LnsLoaderTest {

    private static List<String> names(LnsLoader loader) {
        // Calling loadInBackground directly runs the query on the test thread, with no loader
        // manager involved.
        ArrayList<Cursor> cursors = loader.loadInBackground();
        // No pinned header or highlighted footer query was asked for.
        assertNull(cursors.get(0));
        assertNull(cursors.get(2));
        List<String> names = new ArrayList<>();
        // The cursor starts before its first row, so moveToNext visits every row in order.
        while (cursors.get(1).moveToNext()) {
            names.add(LnsCursorReader.getFirstName(cursors.get(1)));
        }
        return names;
    }

    private static LnsLoader loader(String search, String category, LnsSort sort) {
        return new LnsLoader(Application.getInstance(), LnsTestEvent.EVENT, LnsTestEvent.MODULE, search, category, null, null, null,
                false, false, sort, false, null, false, false, false, false, false, false, false, null);
    }

    @Test
    public void loadsTheCategorysEntitiesInTheModulesSortAndFindsByName() throws Exception {
        ApiStub server = LnsTestEvent.start();
        // The stub is stopped before any load, so the loader runs with no server answering.
        server.stop();
        LnsSort byStand = Application.getInstance().getDaoSession(LnsTestEvent.EVENT).getLnsSortDao().load("s_stand");
        LnsSort byName = Application.getInstance().getDaoSession(LnsTestEvent.EVENT).getLnsSortDao().load("s_name");

        // North Sails belongs to both c_food and c_boats, and sorting by stand reverses the
        // by-name order.
        assertEquals("[North Sails, Quay Bakery]", names(loader(null, null, byName)).toString());
        assertEquals("[Quay Bakery, North Sails]", names(loader(null, "c_food", byStand)).toString());
        assertEquals("[North Sails]", names(loader(null, "c_boats", byName)).toString());
        // A lowercase "bak" finds "Quay Bakery", so the search matches a part of the name
        // regardless of case.
        assertEquals("[Quay Bakery]", names(loader("bak", null, byName)).toString());
    }
}
