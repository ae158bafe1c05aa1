/*
 * Searches the event's local database for entities matching the query passed in the arguments.
 * loadRows fills both the entities field and the list of names the base class shows. onRowClicked
 * then maps a tapped position back to the entity in that same list and opens its details. With a
 * blank query, no database lookup runs and the rows come from whatever entities already holds,
 * which is empty on the first load.
 */
package com.alsadex.modules.search;

import android.os.Bundle;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.backgrounds.styles.SearchTheme;
import com.alsadex.dao.LnsEntityDao;
import com.alsadex.models.LnsEntity;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.basic.ModuleRowsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The search: the event's entities whose name or description holds the query; choosing one opens
 * its details.
 */
public class SearchFragment extends ModuleRowsFragment {

    /**
     * Row i shows entities.get(i).getName(), so this list must stay in the same order as the rows
     * the base class displays.
     */
    private List<LnsEntity> entities = new ArrayList<>();

    /** The arguments are the search intent's extras, with the query under "query". */
    public static SearchFragment newInstance(Bundle extras) {
        SearchFragment fragment = new SearchFragment();
        // A null extras bundle becomes an empty one, so the fragment always carries arguments.
        fragment.setArguments(extras == null ? new Bundle() : extras);
        return fragment;
    }

    @Override
    protected DesignTheme createTheme() {
        return SearchTheme.getSharedInstance();
    }

    @Override
    protected String getModuleKey() {
        return "search";
    }

    @Override
    protected List<String> loadRows() {
        // The query is trimmed, so a query made only of spaces counts as blank.
        String query = getSafeArguments().getString("query", "").trim();
        List<String> rows = new ArrayList<>();
        if (!query.isEmpty()) {
            // For example, the query "jazz" becomes "%jazz%" and matches any name, second name or
            // description containing it. A "%" or "_" typed by the user also acts as a LIKE
            // wildcard.
            String pattern = "%" + query + "%";
            entities = Application.getInstance().getDaoSession(getEventId()).getLnsEntityDao().queryBuilder()
                    .whereOr(LnsEntityDao.Properties.Name.like(pattern), LnsEntityDao.Properties.Name2.like(pattern),
                            LnsEntityDao.Properties.Description.like(pattern))
                    .orderAsc(LnsEntityDao.Properties.Name).list();
        }
        // Names are taken in the order of the name-sorted query result.
        for (LnsEntity entity : entities) {
            rows.add(entity.getName());
        }
        return rows;
    }

    @Override
    protected void onRowClicked(int position) {
        ((GEMainActivity) getActivity()).dispatchLnsDetails(getEventId(), null, entities.get(position).getId());
    }
}
