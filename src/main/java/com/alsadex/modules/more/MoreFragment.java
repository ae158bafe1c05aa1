/*
 * Builds the "more" list from the bottom navigation items that the host activity holds. Two
 * argument indexes drive it: more_position, the index of the "more" tab, and current_item, the tab
 * being shown. Items after more_position become the rows. A tap maps its row back to its index in
 * the full item list and passes the redirect to the activity.
 */
package com.alsadex.modules.more;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.data.AuthParams;
import com.alsadex.models.BottomNavigationItem;
import com.alsadex.models.Redirect;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.modules.home.designs.bottomnavigation.BottomNavigationMoreAdapter;
import com.alsadex.syt.R;

import java.util.List;

/**
 * The bottom navigation's "more" list (tag "more"): the items after the "more" tab, the current
 * one selected; an item opens its redirect as its tab would.
 */
public class MoreFragment extends GEBasicFragment<AuthParams, DesignTheme> implements AdapterView.OnItemClickListener {

    /**
     * Kept so that onItemClick can read the tapped row's item.
     */
    private BottomNavigationMoreAdapter adapter;

    public static MoreFragment newInstance(int currentItem, int morePosition) {
        Bundle args = new Bundle();
        args.putInt("current_item", currentItem);
        args.putInt("more_position", morePosition);
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.more_fragment;
    }

    @Override
    protected DesignTheme createTheme() {
        return DesignTheme.getInstance();
    }

    @Override
    protected AuthParams createModel() {
        // This screen loads no model.
        return null;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.more);
    }

    /** The "more" tab stays selected while the list shows. */
    @Override
    public Redirect buildRedirect() {
        // A negative more_position falls back to the base redirect; otherwise more_position must
        // be below the item count.
        int more = getSafeArguments().getInt("more_position");
        return more >= 0 ? getItems().get(more).getRedirect() : super.buildRedirect();
    }

    private List<BottomNavigationItem> getItems() {
        return activity.getBottomNavigationView().getItems();
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        List<BottomNavigationItem> items = getItems();
        int current = getSafeArguments().getInt("current_item");
        int more = getSafeArguments().getInt("more_position");
        // subList is a view from more+1 to the end; for example, 7 items with "more" at 4 give
        // rows for items 5 and 6, and a more_position of -1 lists every item. If current_item is
        // out of range, no redirect is passed as selected.
        adapter = new BottomNavigationMoreAdapter(getActivity(), items.subList(more + 1, items.size()),
                current >= 0 && current < items.size() ? items.get(current).getRedirect() : null);
        ListView list = (ListView) view.findViewById(R.id.listview);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row position p maps back to index more+1+p in the full list; with "more" at 4, row 0
        // opens item 5 as tab 5.
        activity.onRedirectViewClicked(view, adapter.getItemAt(position).getRedirect(), getSafeArguments().getInt("more_position") + 1 + position);
    }
}
