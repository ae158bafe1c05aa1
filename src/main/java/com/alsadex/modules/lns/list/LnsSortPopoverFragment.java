/*
 * Shows a popover listing sort options and tells the rest of the app which one was picked.
 * newInstance stores the current selection and a top bar in static fields, so they are shared by
 * every instance. The base class hooks then run: bindViews finds the views, loadAdverts wires the
 * dismiss clicks and colors, doBackgroundWork fills sortList from the module, and onLoadResult
 * builds the adapter from that list. A row click posts a SortSelectedEvent on the default EventBus
 * unless the same id is already selected, and then pops the back stack. On teardown the top bar
 * button state is reset and the static reference is cleared.
 */
package com.alsadex.modules.lns.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alsadex.common.ui.views.topbar.TopBarView;
import de.greenrobot.event.EventBus;
import com.alsadex.models.LnsSort;
import com.alsadex.modules.lns.base.GELnsBasicFragment;
import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;

import java.util.List;

public class LnsSortPopoverFragment extends GELnsBasicFragment implements AdapterView.OnItemClickListener
{

	/**
	 * These public static hex strings are read each time applyColors runs, so changing them
	 * affects popovers styled afterwards.
	 */
	public static String defaultBgColorHex = "#FFFFFF";

	public static String defaultTitleTextColorHex = "#77798F";

	public static String titleBorderColorHex = "#77798F";

	public static String itemTextColorHex = "#1A171B";

	public static String tickColorHex = "#8CC63F";

	public static String selectedBgColorHex = "#E8E8E8";

	public static String closeButtonBgColorHex = "#F2F2F2";

	public static String closeTextColorHex = "#000000";

	protected ListView listView;

	protected List<LnsSort> sortList;

	protected Context context;

	private SortAdapter sortAdapter;

	private FrameLayout titleBorderLayout;

	private FrameLayout listContainer;

	/**
	 * Static, so a second newInstance call replaces the selection that an earlier instance
	 * highlights and compares against.
	 */
	private static LnsSort selectedSort;

	private static TopBarView topBar2;

	private TextView titleView;

	private LinearLayout containerLayout;

	/**
	 * These ints stay 0, which is fully transparent, until applyColors sets them; getView reads
	 * backgroundColor, selectedBgColor, tickColor and itemTextColor.
	 */
	private int backgroundColor;

	private int titleTextColor;

	private int titleBorderColor;

	private int itemTextColor;

	private int tickColor;

	private int selectedBgColor;

	private int closeButtonBgColor;

	private int closeTextColor;

	private Button closeButton;

	/**
	 * Only moduleId goes into the arguments bundle. The selected sort and top bar live in static
	 * fields. The top bar is released in onDestroy.
	 */
	public static LnsSortPopoverFragment newInstance(String moduleId, LnsSort selectedSort, TopBarView topBar)
	{
		Bundle args = new Bundle();
		GELnsBasicFragment.putModuleId(moduleId, args);

		LnsSortPopoverFragment result = new LnsSortPopoverFragment();
		result.setArguments(args);
		LnsSortPopoverFragment.selectedSort = selectedSort;
		LnsSortPopoverFragment.topBar2 = topBar;

		return result;
	}

	// Closes the popover
	private View.OnClickListener dismissClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Both the outer container and the close button close the popover this way.
			getFragmentManager().popBackStack();
		}
	};

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.lns_sort_layout;
	}

	@Override
	protected void bindViews(View view)
	{
		super.bindViews(view);
		containerLayout = (LinearLayout) view.findViewById(R.id.linearlayout_container);
		titleBorderLayout = (FrameLayout) view.findViewById(R.id.framelayout_title_border);
		titleView = (TextView) view.findViewById(R.id.textview_title);
		listView = (ListView) view.findViewById(R.id.listview);
		listContainer = (FrameLayout) view.findViewById(R.id.listview_container);
		closeButton = (Button) view.findViewById(R.id.close_button);
	}

	@Override
	protected void loadAdverts()
	{

		super.loadAdverts();

		context = getActivity().getApplicationContext();

		// Clicks that land on the container and are not taken by a child view also dismiss the
		// popover.
		containerLayout.setOnClickListener(dismissClickListener);
		closeButton.setOnClickListener(dismissClickListener);

		applyColors();
	}

	private void applyColors()
	{
		backgroundColor = ColorUtils.parseColorKeepAlpha(defaultBgColorHex, Color.TRANSPARENT);
		titleTextColor = ColorUtils.parseColorKeepAlpha(defaultTitleTextColorHex, Color.TRANSPARENT);
		titleBorderColor = ColorUtils.parseColorKeepAlpha(titleBorderColorHex, Color.TRANSPARENT);
		itemTextColor = ColorUtils.parseColorKeepAlpha(itemTextColorHex, Color.TRANSPARENT);
		tickColor = ColorUtils.parseColorKeepAlpha(tickColorHex, Color.TRANSPARENT);
		selectedBgColor = ColorUtils.parseColorKeepAlpha(selectedBgColorHex, Color.TRANSPARENT);
		closeButtonBgColor = ColorUtils.parseColorKeepAlpha(closeButtonBgColorHex, Color.TRANSPARENT);
		closeTextColor = ColorUtils.parseColorKeepAlpha(closeTextColorHex, Color.TRANSPARENT);

		// The title, the list and unselected rows in getView share backgroundColor, so only the
		// selected row stands out.
		titleBorderLayout.setBackgroundColor(titleBorderColor);
		titleView.setBackgroundColor(backgroundColor);
		titleView.setTextColor(titleTextColor);
		listView.setBackgroundColor(backgroundColor);

		closeButton.setBackgroundColor(closeButtonBgColor);
		closeButton.setTextColor(closeTextColor);

	}

	/**
	 * A non-static inner class, so each posted event also holds a reference to the fragment that
	 * created it.
	 */
	public class SortSelectedEvent
	{
		private LnsSort sort;

		public SortSelectedEvent(LnsSort sort)
		{
			this.sort = sort;
		}

		public LnsSort getSort()
		{
			return this.sort;
		}
	}

	@Override
	protected Object doBackgroundWork()
	{
		super.doBackgroundWork();
		// sortList is assigned here and read in onLoadResult, so the adapter is empty if that hook
		// runs first.
		this.loadSortList();
		return null;
	}

	protected void loadSortList()
	{
		this.sortList = getModule2().getLnsSortList();
	}

	@Override
	protected void onLoadResult(Object result)
	{
		super.onLoadResult(result);
		// The adapter keeps the same list reference as sortList, so onItemClick can index either
		// one for the same position.
		this.sortAdapter = new SortAdapter(sortList);
		listView.setAdapter(this.sortAdapter);
		listView.setOnItemClickListener(this);
	}

	class SortAdapter extends BaseAdapter

	{

		private List<LnsSort> sorts;

		private LayoutInflater inflater;

		public SortAdapter(List<LnsSort> sorts)
		{
			this.sorts = sorts;
			this.inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount()
		{
			// A null list gives zero rows rather than failing.
			return this.sorts == null ? 0 : this.sorts.size();
		}

		public LnsSort getSortAt(int position)
		{
			return this.sorts.get(position);
		}

		@Override
		public Object getItem(int position)
		{
			return getSortAt(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The id is just the position, so it is not stable if the list contents change.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			LnsSort sort = getSortAt(position);
			SortRowHolder holder = null;
			// A fresh row is inflated only when there is no view to recycle; its holder is kept in
			// the tag so recycled rows skip the findViewById lookups.
			if (convertView == null)
			{
				holder = new SortRowHolder();
				convertView = inflater.inflate(R.layout.lns_sort_item, parent, false);
				holder.rowView = (ViewGroup) convertView;
				holder.sortLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_sort);
				holder.nameView = (TextView) convertView.findViewById(R.id.textview_name);
				holder.tickView = (ImageView) convertView.findViewById(R.id.imageview_tick);
				convertView.setTag(holder);
			}
			else
			{
				holder = (SortRowHolder) convertView.getTag();
			}

			// Matching is by id, not by object, so a different LnsSort with the same id counts as
			// selected; sort.getId() must not be null.
			boolean isSelected = selectedSort != null && sort.getId().equals(selectedSort.getId());
			// Background and tick visibility are set on both branches, so a recycled row that was
			// selected before does not keep its highlight.
			holder.sortLayout.setBackgroundColor(isSelected ? selectedBgColor : backgroundColor);
			if (isSelected)
			{
				Drawable drawable = holder.tickView.getDrawable();
				ColorUtils.setDrawableColor(drawable, tickColor);
				holder.tickView.setImageDrawable(drawable);
				holder.tickView.setVisibility(View.VISIBLE);
			}
			else
			{
				// INVISIBLE rather than GONE keeps the tick's space, so names stay aligned across
				// rows.
				holder.tickView.setVisibility(View.INVISIBLE);
			}
			if (!TextUtils.isEmpty(sort.getName()))
			{
				holder.nameView.setText(sort.getName());
				holder.nameView.setTypeface(null, Typeface.BOLD);
				holder.nameView.setTextColor(itemTextColor);
			}
			else
			{
				// A null or empty name clears any text left on a reused row.
				holder.nameView.setText("");
			}

			return convertView;
		}

	}

	static class SortRowHolder
	{

		ViewGroup rowView;

		LinearLayout sortLayout;

		TextView nameView;

		ImageView tickView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Example: if the selection has id "a" and the row clicked also has id "a", nothing is
		// posted; either way the popover closes.
		boolean reselected = selectedSort != null && this.sortList.get(position).getId().equals(selectedSort.getId());

		if (!reselected)
		{
			EventBus.getDefault().post(new SortSelectedEvent(this.sortAdapter.getSortAt(position)));
		}

		getFragmentManager().popBackStack();
	}

	@Override
	public void onDestroyView()
	{
		// topBar2 comes only from newInstance, and is cleared in onDestroy.
		if (topBar2 != null)
		{
			// This runs whenever the view is torn down, before the superclass does its own
			// teardown.
			topBar2.resetButtonState(4);
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		// Once this is cleared, onDestroyView skips the reset until a new newInstance call
		// supplies another bar.
		topBar2 = null;
		super.onDestroy();
	}

}
