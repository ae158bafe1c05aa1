/*
 * Shows a page's containers as rows of a sticky-header list, using a model keyed by event id and
 * module id. Once the base class has loaded the data, the fragment builds a ContainerAdapter, but
 * only if the model has containers. refreshTopBar rebuilds the adapter, which recreates every row
 * view. hasBottomNav is passed down as the enabled flag that reaches each ContainerView and
 * ComponentFrameLayout.
 */
package com.alsadex.modules.componentpage;

import android.os.Bundle;
import android.view.View;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.alsadex.data.AuthParams;
import com.alsadex.data.ComponentPageModuleKey;
import com.alsadex.backgrounds.MenuBackground;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.syt.R;
import com.alsadex.utils.ListUtils;

public class ComponentPageFragment extends GEBasicFragment {
	/**
	 * Static, so it is shared by all instances and overwritten by each newInstance call.
	 * getModuleId reads the arguments instead.
	 */
	private static String moduleId;
	private StickyListHeadersListView listView;
	private ContainerAdapter adapter;

	@Override
	protected AuthParams createModel() {
		return releaseAdverts();
	}

	@Override
	protected DesignTheme createTheme() {
		return crossfadeView();
	}
	
	/**
	 * The id is also stored in the arguments, which stay with the fragment if it is recreated.
	 */
	public static ComponentPageFragment newInstance(String moduleId) {
		ComponentPageFragment.moduleId = moduleId;
		ComponentPageFragment f = new ComponentPageFragment();
        Bundle args = new Bundle();
        args.putString("bundle_module_id", moduleId);
        f.setArguments(args);
        return f;
    }

	@Override
	public int getLayoutId() {
		return R.layout.component_page_fragment;
	}
	
	protected MenuBackground crossfadeView() {
		return MenuBackground.getInstance();
	}

	protected ComponentPageModuleKey releaseAdverts() {
		return new ComponentPageModuleKey(getEventId(), getModuleId());
	}
	
	public String getModuleId() {
		// With no arguments, the module id is an empty string.
		return getArguments() != null ? getArguments().getString("bundle_module_id") : "";
	}
	
	@Override
	protected void bindViews(View v) {
		super.bindViews(v);
		listView = (StickyListHeadersListView) v.findViewById(R.id.listView_components_container);
	}
	
	@Override
	protected void loadAdverts() {
		super.loadAdverts();
		// Runs after super.loadAdverts, so the model holds the loaded containers before the
		// adapter reads them.
		refreshAdapter();
	}

	private void refreshAdapter() {
		if (!ListUtils.isEmpty(((ComponentPageModuleKey) getModel()).getContainers())) {
			createAdapter();
		}
	}

	private void createAdapter() {
		adapter = new ContainerAdapter(getActivity(), this, ((ComponentPageModuleKey) getModel()).getContainers(), hasBottomNav());
		// listView is set in bindViews, so the adapter can only be attached after the views are
		// bound.
		listView.setAdapter(adapter);
	}
	
    @Override
    public void refreshTopBar() {
    	// Rebuilds without checking for containers, unlike refreshAdapter.
    	createAdapter();
    }
}
