/*
 * Fills event 1's database with three entities, opens GEMainActivity with a search intent for
 * solar, and checks the list the search fragment shows. Entity 1 matches by its name, entity 3
 * only by its description, and entity 2 not at all. The matches come sorted by name, so Atrium
 * precedes Solar panels, and since the query is lower case while the text is not, the match
 * ignores case.
 */
package com.alsadex.modules.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alsadex.Application;
import com.alsadex.models.LnsEntity;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.syt.R;
import com.alsadex.testing.OpenedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Search: the event's entities whose name or description hold the query, by name. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private static final long EVENT = 1;

    private static void entity(String id, String name, String description) {
        LnsEntity entity = new LnsEntity(id);
        entity.setName(name);
        entity.setDescription(description);
        // insertOrReplace overwrites a row with the same id, so the helper also works on a
        // database that already holds it.
        Application.getInstance().getDaoSession(EVENT).getLnsEntityDao().insertOrReplace(entity);
    }

    @Test
    public void searchListsTheMatchingEntities() throws Exception {
        entity("1", "Solar panels", null);
        entity("2", "Coffee break", "Hall B");
        entity("3", "Atrium", "Solar roof tour");

        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra("key_event_id", EVENT).putExtra(SearchManager.QUERY, "solar");
        OpenedEvent.grant(EVENT);
        GEMainActivity activity = Robolectric.buildActivity(GEMainActivity.class, search).setup().get();
        ListView list = (ListView) ((SearchFragment) activity.getSupportFragmentManager().findFragmentById(activity.getResourceFragment())).getView().findViewById(R.id.listView_rows);
        // The results arrive after setup. The loop waits up to 3000 rounds, each a 10 ms sleep
        // plus 50 ms of looper time, until the list gets an adapter.
        for (int i = 0; i < 3000 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(2, list.getAdapter().getCount());
        // The adapter's items are the entity names themselves.
        assertEquals("Atrium", list.getAdapter().getItem(0));
        assertEquals("Solar panels", list.getAdapter().getItem(1));
    }
}
