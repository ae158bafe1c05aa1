/*
 * Checks the SQL that LnsListRequest builds for list screens by running it on rows written
 * straight into event 7's database. Setup writes four entities, a parent and child category, a
 * searchable company field and one favourite visit. Each test builds a request, runs its SQL and
 * values with rawQuery or the entity DAO, and compares the ids that come back. These rows are the
 * only data, so each expected order can be traced from them.
 */
package com.alsadex.modules.lns.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.models.ALnsEntityCategory;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.LnsField;
import com.alsadex.models.LnsFieldDescription;
import com.alsadex.models.LnsModule;
import com.alsadex.models.LnsSettings;
import com.alsadex.models.LnsSort;
import com.alsadex.models.MvLns;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The LNS list queries built by LnsListRequest, run on rows put in the event database. */
@RunWith(RobolectricTestRunner.class)
public class LnsListRequestTest {

    private static final long EVENT = 7L;
    private DaoSession session;

    @Before
    public void putRows() {
        // Setting the current event makes getDaoSession() with no argument return event 7's
        // database.
        Application.getInstance().setCurrentEvent(EVENT);
        session = Application.getInstance().getDaoSession();
        session.getLnsModuleDao().insert(new LnsModule("m1"));
        session.getLnsModuleDao().insert(new LnsModule("m2"));
        // In module m1, e1 is dated 3000, e2 is dated 1000 and highlighted, and e3 has no date;
        // e4, dated 2000, is in m2, so m1 queries leave it out.
        entity("e1", "Alpha", "m1", 3000L, false);
        entity("e2", "beta", "m1", 1000L, true);
        entity("e3", "Gamma", "m1", null, false);
        entity("e4", "Aardvark", "m2", 2000L, false);
        // c1 holds e1 directly and e3 through its child c1.1; e2 has no category.
        LnsCategory red = new LnsCategory("c1");
        red.setColor(0xFF0000);
        session.getLnsCategoryDao().insert(red);
        LnsCategory child = new LnsCategory("c1.1");
        child.setIdCategoryParent("c1");
        session.getLnsCategoryDao().insert(child);
        session.getALnsEntityCategoryDao().insert(new ALnsEntityCategory(null, "e1", "c1"));
        session.getALnsEntityCategoryDao().insert(new ALnsEntityCategory(null, "e3", "c1.1"));
        LnsFieldDescription company = new LnsFieldDescription("company");
        company.setSearchable(true);
        session.getLnsFieldDescriptionDao().insert(company);
        field("e1", "Zeta Robotics");
        field("e3", "Acme");
        // As LnsEntityEditor.setFavorite does.
        MvLns visit = session.getLnsEntityDao().load("e2").createVisitIfNeeded();
        visit.setFavorite(true);
        session.getMvLnsDao().insertOrReplace(visit);
    }

    private void entity(String id, String name, String module, Long start, boolean highlighted) {
        LnsEntity e = new LnsEntity(id);
        e.setName(name);
        e.setIdModule(module);
        e.setStartDate(start == null ? null : new Date(start));
        e.setHighlighted(highlighted);
        session.getLnsEntityDao().insert(e);
    }

    private void field(String entity, String value) {
        session.getLnsFieldDao().insert(new LnsField(null, entity, "company", null, value, null, null, null, null, null, null, null, null));
    }

    private static LnsSort sort(String type, boolean asc) {
        LnsSort sort = new LnsSort("s-" + type);
        sort.setType(type);
        sort.setFieldDescriptionId("company");
        sort.setOrderAsc(asc);
        return sort;
    }

    private List<String> ids(LnsListRequest.LnsListRequestBuilder builder) {
        // build2 gives the list query; the cursor is closed after the id of each row is read.
        LnsListRequest request = builder.build2();
        Cursor cursor = session.getDatabase().rawQuery(request.getSqlRequest(), request.getValues());
        List<String> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(LnsCursorReader.readIdColumn(cursor));
        }
        cursor.close();
        return ids;
    }

    private LnsListRequest.LnsListRequestBuilder m1() {
        return new LnsListRequest.LnsListRequestBuilder("m1");
    }

    @Test
    public void moduleListReadsRowsInNameOrderWithTheirColumns() {
        LnsListRequest request = m1().setWithFavorites(true).build2();
        Cursor cursor = session.getDatabase().rawQuery(request.getSqlRequest(), request.getValues());

        // Three rows come back because e4 is excluded; beta sits between Alpha and Gamma, so names
        // are compared without regard to case.
        assertEquals(3, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("e1", LnsCursorReader.readIdColumn(cursor));
        assertEquals("Alpha", LnsCursorReader.readStringColumn1(cursor));
        assertEquals(new Date(3000L), LnsCursorReader.readDateColumn4(cursor));
        // The category colour comes back as a decimal string: String.valueOf(0xFF0000) is
        // "16711680".
        assertEquals(String.valueOf(0xFF0000), LnsCursorReader.readStringColumn14(cursor));
        cursor.moveToNext();
        assertEquals("e2", LnsCursorReader.readIdColumn(cursor));
        // e2 is both highlighted and a favourite, and both flag columns read true.
        assertTrue(LnsCursorReader.readFlagColumn7(cursor));
        assertTrue(LnsCursorReader.readFlagColumn10(cursor));
        cursor.close();
    }

    @Test
    public void searchMatchesNamesAndSearchableFieldsWordByWord() {
        // Words match the start of a name (alp) or of a searchable field value (robotics); in "gam
        // acme" the double space adds no word that matches everything, and both words match e3,
        // one by name and one by field. Skipping the field join loses the field match.
        assertEquals(Arrays.asList("e1"), ids(m1().setSearchWords("alp")));
        assertEquals(Arrays.asList("e1"), ids(m1().setSearchWords("robotics")));
        assertEquals(Arrays.asList("e3"), ids(m1().setSearchWords("gam  acme")));
        assertEquals(Arrays.asList(), ids(m1().setSearchWords("robotics").setSkipFieldJoin(true)));
    }

    @Test
    public void categoriesSelectTheirEntitiesAndTheirChildrens() {
        // c1 also selects e3 through its child c1.1, whether by category search or by the OR
        // choice; e2 never appears because it has no category.
        assertEquals(Arrays.asList("e1", "e3"), ids(m1().setCategorySearch("c1")));
        assertEquals(Arrays.asList("e1", "e3"), ids(m1().setCategories(EVENT, new String[]{"c1"}, "OR")));
        // An empty choice adds no condition on the ids: the entities with categories stay.
        assertEquals(Arrays.asList("e1", "e3"), ids(m1().setCategories(EVENT, new String[0], "OR")));
        // With AND and only c1.1 chosen, e3 alone matches.
        assertEquals(Arrays.asList("e3"), ids(m1().setCategories(EVENT, new String[]{"c1.1"}, "AND")));
    }

    @Test
    public void favouritesOnlyKeepsTheFavouriteVisits() {
        assertEquals(Arrays.asList("e2"), ids(m1().setFavoritesOnly(true).setWithFavorites(true)));
    }

    @Test
    public void eachSortOrdersTheRows() {
        // Date ascending gives e2 at 1000 then e1 at 3000, and descending gives e1 then e2; the
        // undated e3 comes last in both directions.
        assertEquals(Arrays.asList("e2", "e1", "e3"), ids(m1().setSort(sort("date", true))));
        assertEquals(Arrays.asList("e1", "e2", "e3"), ids(m1().setSort(sort("date", false))));
        // The highlight sort, the visit sort and highlight-first each put e2 first, as the only
        // highlighted and visited entity, followed by e1 and e3.
        assertEquals(Arrays.asList("e2", "e1", "e3"), ids(m1().setSort(sort("highlight", false))));
        assertEquals(Arrays.asList("e2", "e1", "e3"), ids(m1().setSort(sort("visit", false))));
        // Sorting on the company field drops e2, which has no such field, and puts Acme (e3)
        // before Zeta (e1).
        assertEquals(Arrays.asList("e3", "e1"), ids(m1().setSort(sort("field", true))));
        // Name descending ignores case: Gamma, beta, Alpha.
        assertEquals(Arrays.asList("e3", "e2", "e1"), ids(m1().setSort(sort("name", false))));
        assertEquals(Arrays.asList("e2", "e1", "e3"), ids(m1().setHighlightFirst(true)));
        // Random order is checked only as holding the same three ids.
        List<String> random = ids(m1().setSort(sort("random", true)));
        assertEquals(3, random.size());
        assertTrue(random.containsAll(Arrays.asList("e1", "e2", "e3")));
    }

    @Test
    public void entityDaoReadsTheSameClauseAsEntities() {
        // With no module and explicit ids from both m1 and m2, buildAll gives a clause for the
        // entity DAO; date ascending puts e4 at 2000 before e1 at 3000, with the undated e3 last,
        // whatever order the ids were given in.
        LnsListRequest request = new LnsListRequest.LnsListRequestBuilder(null)
                .setEntityIds(new String[]{"e3", "e4", "e1"}).setSort(sort("date", true)).buildAll();

        List<LnsEntity> entities = session.getLnsEntityDao().queryLazy(request.getSqlRequest(), request.getValues());
        assertEquals("Aardvark", entities.get(0).getName());
        assertEquals(Arrays.asList("e4", "e1", "e3"), Arrays.asList(entities.get(0).getId(), entities.get(1).getId(), entities.get(2).getId()));
        assertEquals(3, session.getLnsEntityDao().queryCursor(request.getSqlRequest(), request.getValues()).getCount());
    }

    @Test
    public void settingsLoadDeepWithTheirModuleInTheEventDatabaseOnly() {
        LnsSettings settings = new LnsSettings(null);
        settings.setIdModule("m1");
        settings.setHighlightOnTop(true);
        // The settings id is null, so insert assigns the row id and returns it for loadDeep.
        long id = session.getLnsSettingsDao().insert(settings);

        LnsSettings loaded = session.getLnsSettingsDao().loadDeep(id);
        assertEquals("m1", loaded.getLnsModule().getId());
        assertTrue(loaded.getHighlightOnTop());
        // The entities stay in event 7's database: another event's session and the global session
        // both see none.
        assertEquals(0, Application.getInstance().getDaoSession(EVENT + 1).getLnsEntityDao().count());
        assertEquals(0, Application.getInstance().getGlobalDaoSession().getLnsEntityDao().count());
    }

    @Test
    public void entityFromEventJsonKeepsItsKeysThroughTheDatabase() throws Exception {
        LnsEntity parsed = new ObjectMapper().readValue(
                "{\"_id\":\"e9\",\"name\":\"Iota\",\"markers\":[\"new\",\"vip\"],\"startDate\":5000,\"unknown\":1}", LnsEntity.class);
        parsed.setIdModule("m1");
        session.getLnsEntityDao().insert(parsed);
        // Clearing the session drops its cached objects, so load reads the row back from the
        // database.
        session.clear();

        LnsEntity loaded = session.getLnsEntityDao().load("e9");
        assertEquals(Arrays.asList("new", "vip"), loaded.getMarkers());
        assertEquals(new Date(5000L), loaded.getStartDate());
        assertEquals("m1", loaded.getLnsModule().getId());
        // e9, dated 5000, has the latest date, so descending order puts it before e1, e2 and e3.
        assertEquals(Arrays.asList("e9", "e1", "e2", "e3"), ids(m1().setSort(sort("date", false))));
    }
}
