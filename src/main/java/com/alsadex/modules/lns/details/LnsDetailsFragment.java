/*
 * Builds the plain details screen once the base has loaded the entity's fields, actions and header
 * template. onLoadResult picks the header view by headerMode and fills the sticky list with the
 * fields. It then fills the bottom bar with the bottom actions and refreshes the options menu for
 * the menu actions. Map actions come back as ShowMapEvents, which open the map activity.
 */
package com.alsadex.modules.lns.details;

import android.os.Bundle;
import android.view.View;

import com.alsadex.common.events.ui.ShowMapEvent;
import com.alsadex.data.LnsModuleData;
import com.alsadex.entities.Coordinate;
import com.alsadex.modules.lns.MapViewActivity;
import com.alsadex.modules.lns.details.adapters.LnsBaseAdapter;
import com.alsadex.modules.lns.details.ui.BottomBarView;
import com.alsadex.modules.lns.details.ui.LnsHeaderView;
import com.alsadex.modules.lns.details.ui.LnsHeaderViewDefault;
import com.alsadex.modules.lns.details.ui.LnsHeaderViewTemplate1;
import com.alsadex.modules.lns.details.ui.QuickReturnStickyListView;
import com.alsadex.syt.R;
import com.alsadex.utils.ListUtils;

import java.util.List;

/**
 * The details of an entity of a directory, agenda or feed: a header (its sheet's template) with
 * its actions, its fields by section, and a bottom bar of actions.
 */
public class LnsDetailsFragment extends BaseLnsDetailsFragment {

    protected QuickReturnStickyListView listView;
    protected BottomBarView bottomBarView;
    protected LnsHeaderView headerView;
    protected LnsBaseAdapter adapter;

    public static LnsDetailsFragment newInstance(Bundle args) {
        LnsDetailsFragment fragment = new LnsDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lns_details_layout;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        listView = (QuickReturnStickyListView) view.findViewById(R.id.listview_lns_details);
        bottomBarView = (BottomBarView) view.findViewById(R.id.bottom_bar_view);
    }

    /** The picture beside the entity's name: its icon. */
    protected String getLeadingIcon() {
        // Subclasses may override this: AbstractsLnsDetailsFragment passes a category icon from
        // its arguments instead.
        return getLnsEntity().getIcon();
    }

    @Override
    protected void onLoadResult(Object result) {
        // headerMode was set in doBackgroundWork. A value of 1 takes the template-1 header, and
        // any other value (0 when the entity has no template) takes the default one.
        headerView = headerMode == 1 ? new LnsHeaderViewTemplate1(getActivity()) : new LnsHeaderViewDefault(getActivity());
        headerView.setup(getTheme(), getLnsEntity(), getHeaderOptions(), getLeadingIcon());
        listView.addHeaderView(headerView);
        // The result is the list that doBackgroundWork returned: the fields with their
        // descriptions. The entity's structure key is loaded again here to pass to hasStabiloNote.
        adapter = new LnsBaseAdapter(getActivity(), (List) result,
                ((LnsModuleData) getModel()).hasStabiloNote(getEntityKey(entityId)), getLnsEntity(), getTheme(), false);
        listView.setAdapter(adapter);
        setupScrollableView(listView);

        bottomBarView.setValues(getTheme());
        bottomBarView.setActions(bottomActions);
        // The menu may have been built before the actions loaded, while menuActions was still
        // null. Invalidating it makes onCreateOptionsMenu add them now.
        if (!ListUtils.isEmpty(menuActions)) {
            getActivity().invalidateOptionsMenu();
        }
        super.onLoadResult(result);
    }

    /** The "map" action: the entity's places on a map, as the profile details show them. */
    public void onEventMainThread(ShowMapEvent event) {
        // Only events for this screen's event open the map.
        if (event.getEventId() == getEventId()) {
            startActivity(MapViewActivity.createIntent(getActivity(), Coordinate.from(event.getCoordinates())));
        }
    }
}
