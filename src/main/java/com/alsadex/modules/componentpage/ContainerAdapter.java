/*
 * Supplies one list row per Container. Each row is an inflated frame holding a single
 * ContainerView, built the first time its position is shown. Headers are blank views with one
 * header id per position, so every row forms its own sticky section.
 */
package com.alsadex.modules.componentpage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.alsadex.models.Container;
import com.alsadex.syt.R;
import com.alsadex.utils.ListUtils;

import java.util.List;

public class ContainerAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	private Activity activity;
	private ComponentPageFragment fragment;
	private List<Container> containers;
	private LayoutInflater inflater;
	private boolean enabled;

	public ContainerAdapter(Activity activity, ComponentPageFragment fragment, List<Container> containers, boolean enabled) {
		this.activity = activity;
		this.fragment = fragment;
		this.containers = containers;
		this.enabled = enabled;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return ListUtils.isEmpty(containers) ? 0 : containers.size();
	}

	public Container getContainer(int position) {
		// No bounds check; the position must be within the list.
		return containers.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getContainer(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Every position is its own view type. A recycled view therefore only ever comes back to
		// the same position, and a ContainerView is never rebound to other data.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// A list view takes no fewer than one view type, even with no containers.
		return Math.max(1, getCount());
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout layout;
		// A ContainerView is built only when no view is recycled. Because the view type is per
		// position, a recycled view already shows this position's container and is returned as is.
		if (convertView == null) {
			layout = (FrameLayout) inflater.inflate(R.layout.container_item, parent, false);
			// Clears anything the inflated layout holds, so the frame has only the ContainerView.
			layout.removeAllViews();
			layout.addView(new ContainerView(activity, fragment, getContainer(position), enabled));
		} else {
			layout = (FrameLayout) convertView;
		}
		return layout;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		final View v;
		if (convertView == null) {
			// An empty placeholder view, so the header shows no content.
			v = new View(activity);
		} else {
			v = convertView;
		}
		return v;
	}

	@Override
	public long getHeaderId(int position) {
		// A distinct id for each position gives every row its own header.
		return position;
	}

}
