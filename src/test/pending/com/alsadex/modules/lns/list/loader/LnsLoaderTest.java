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

/** J46: the LNS loader gives an event's entities, filtered and sorted as the module asks. */
@RunWith(RobolectricTestRunner.class)
public class LnsLoaderTest {

    private static List<String> names(LnsLoader loader) {
        ArrayList<Cursor> cursors = loader.loadInBackground();
        // No pinned header or highlighted footer query was asked for.
        assertNull(cursors.get(0));
        assertNull(cursors.get(2));
        List<String> names = new ArrayList<>();
        while (cursors.get(1).moveToNext()) {
            names.add(LnsCursorReader.getFirstName(cursors.get(1)));
        }
        return names;
    }

    private static LnsLoader loader(String search, String category, LnsSort sort) {
        return new LnsLoader(Application.getInstance(), LnsTestEvent.EVENT, "m1", search, category, null, null, null,
                false, false, sort, false, null, false, false, false, false, false, false, false, null);
    }

    @Test
    public void loadsTheCategorysEntitiesInTheModulesSortAndFindsByName() {
        LnsTestEvent.fill();
        LnsSort byCompany = Application.getInstance().getDaoSession(LnsTestEvent.EVENT).getLnsSortDao().load("company");
        LnsSort alpha = Application.getInstance().getDaoSession(LnsTestEvent.EVENT).getLnsSortDao().load("alpha");

        assertEquals("[Ada, bob, Cy]", names(loader(null, null, alpha)).toString());
        assertEquals("[bob, Ada]", names(loader(null, "c1", byCompany)).toString());
        assertEquals("[Cy]", names(loader("cy", null, alpha)).toString());
    }
}
