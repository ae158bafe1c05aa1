/*
 * Shows the home buttons as a scrolling list, each row with a title, an optional dimmed subtitle,
 * an icon and a lock overlay. initView wires the list to this class for clicks and size changes
 * and passes it the opacity and blur ranges from the shared menu style. bindButtons then either
 * gives the new list to the existing adapter or creates one and restores the saved scroll
 * position. The first bind also scans the buttons and may set the static hasLeadsModule flag.
 * Clicks go to the base class's button listener, and the background image loads only once the list
 * has a measured size.
 */
package com.alsadex.modules.home.designs.suchdesign;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.common.images.ImageLoader;
import com.alsadex.common.images.ImageTransformation;
import com.alsadex.common.ui.views.ModernDesignListView;
import com.alsadex.dao.DaoSession;
import com.alsadex.backgrounds.styles.MenuStyleBackground;
import com.alsadex.models.AuthDesignProfile;
import com.alsadex.models.Design;
import com.alsadex.models.HomeButton;
import com.alsadex.models.MenuTemplate;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.modules.home.designs.HomeDesign;
import com.alsadex.syt.R;
import com.alsadex.ui.DesignConfig;
import com.alsadex.utils.DrawableUtils;

import de.greenrobot.dao.query.LazyList;

import java.io.IOException;
import java.util.List;

public class ModernHomeDesign extends HomeDesign implements AdapterView.OnItemClickListener, ModernDesignListView.OnSizeChangedListener {
	
	/**
	 * Set true once any bound button has module "leads"; being static, it then stays true for
	 * every instance, and nothing here resets it.
	 */
	public static boolean hasLeadsModule = false;
	
	private View rootView;
	private ModernDesignListView listView;
	/**
	 * Limits the leads scan in bindButtons to the first bind of this instance.
	 */
	private boolean leadsChecked = false;

	public ModernHomeDesign(Context context, boolean fromMenuList) {
		super(context, fromMenuList);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.home_modern_design;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		
		final MenuStyleBackground menuStyleBackground = MenuStyleBackground.getInstance();
		
		rootView = view;
		
		// initView must run before bindButtons, loadBackgroundImage or getListView, since each of
		// them reads this field.
		listView = (ModernDesignListView)view.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		
		listView.setOnSizeChangedListener(this);
		
		listView.setOpacityAndBlur(menuStyleBackground.getOpacityMin(), menuStyleBackground.getOpacityMax(), menuStyleBackground.getBlurMin(), menuStyleBackground.getBlurMax());
	}

	@Override
	public void bindButtons(List<HomeButton> buttons, GEBasicFragment homeFragment) {
		// Reusing the adapter keeps the list's current scroll position; setButtons also closes a
		// replaced lazy list.
		if (listView.getAdapter() != null && listView.getAdapter() instanceof ModernButtonAdapter) {
			((ModernButtonAdapter)listView.getAdapter()).setButtons(buttons);
		} else {
			final Context context = getContext();
			
			// With no context no adapter is set, so the next bind tries again to create one.
			if (context != null) {
				listView.setAdapter(new ModernButtonAdapter(context, buttons));
				homeFragment.restoreScrollState(listView);
			}
		}
		
		// leadsChecked is set after the loop even when no "leads" button is found, so lists bound
		// later by this instance are not scanned.
		if (!leadsChecked) {
			for (int i = 0; i < buttons.size(); ++i) {
				if (buttons.get(i).getModule().equals("leads")) {
					hasLeadsModule = true;
					leadsChecked = true;
					break;
				}
			}
			leadsChecked = true;
		}
	}
	
	/**
	 * Adapter over the bound button list; a null list gives zero rows.
	 */
	class ModernButtonAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		private List<HomeButton> buttons;
		private CharacterStyle subtitleStyle;
		
		public ModernButtonAdapter(Context context, List<HomeButton> buttons) {
			inflater = LayoutInflater.from(context);
			this.buttons = buttons;
			
			// Applies the text appearance style, then forces the paint alpha to 180 of 255, so
			// subtitles draw at about 70 percent opacity.
			subtitleStyle = new TextAppearanceSpan(getContext(), R.style.ModernDesignTextView) { 
				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setAlpha(180);
				}
			};
		}

		@Override
		public int getCount() {
			return buttons == null ? 0 : buttons.size();
		}

		@Override
		public Object getItem(int position) {
			return getButton(position);
		}
		
		public HomeButton getButton(int position) {
			return buttons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// For each row, reads the single design, menu template and auth profile records of the
			// current event and builds the config that supplies the font path and the lock
			// colours.
			Typeface typeface = null;
			DesignConfig mSimpleDesignConfig = null;
			try {
				DaoSession daoSession;
				daoSession = Application.getInstance().getDaoSession(Application.getInstance().getCurrentEventId());
				Design design = daoSession
						.getDesignDao().queryBuilder().unique();
				MenuTemplate menuTemplate = daoSession
						.getMenuTemplateDao().queryBuilder().unique();
				AuthDesignProfile authDesignProfile = daoSession
						.getAuthDesignProfileDao().queryBuilder().unique();
				mSimpleDesignConfig = new DesignConfig(design, menuTemplate,
						authDesignProfile);
				if (mSimpleDesignConfig.getFontPath() != null) {
					// Throws if the font asset is missing, leaving the default typeface
					Application.getInstance().getResources().getAssets()
							.open(mSimpleDesignConfig.getFontPath()).close();
					typeface = Typeface.createFromAsset(Application.getInstance()
							.getAssets(), mSimpleDesignConfig.getFontPath());
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			ButtonViewHolder holder = null;
			
			// Typeface and title colour are set only when a row is first inflated; recycled rows
			// keep what they got then.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.home_modern_design_list_item, parent, false);
				holder = new ButtonViewHolder();
				holder.titleView = (TextView)convertView.findViewById(R.id.textview);
				holder.iconView = (ImageView)convertView.findViewById(R.id.imageview);
				if (typeface != null){
					holder.titleView.setTypeface(typeface);
				}
				holder.lockContainer = (RelativeLayout) convertView.findViewById(R.id.locked_module_icon);
				holder.lockOverlay = convertView.findViewById(R.id.background_locked);
				holder.lockIcon = (ImageView) convertView.findViewById(R.id.imageview_locked);
				
				holder.titleView.setTextColor(MenuStyleBackground.getInstance().getTextColor2());
				
				convertView.setTag(holder);
			} else {
				holder = (ButtonViewHolder)convertView.getTag();
			}
			
			HomeButton button = getButton(position);
			
			// Title and subtitle share one TextView, split by a newline. For example, "Agenda"
			// plus "Day 1" gives length 7 after the newline, so the subtitle span covers
			// characters 7 to 12.
			SpannableStringBuilder sb = new SpannableStringBuilder();
			sb.append(button.getTitle());
			if (!TextUtils.isEmpty(button.getSubtitle())) {
				sb.append('\n');
				int start = sb.length();
				sb.append(button.getSubtitle());
				sb.setSpan(subtitleStyle, start, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			
			holder.titleView.setText(sb);
			
			Context context = getContext();
			
			// Clearing the drawable when there is no icon stops a recycled row from showing the
			// previous button's icon.
			if (!TextUtils.isEmpty(button.getIcon()) && context != null) {
				ImageLoader.with(context).load(button.getIcon()).into(holder.iconView);
			} else {
				holder.iconView.setImageDrawable(null);
			}
			
			// The multiply tint is cleared for buttons without a filter, or a recycled row would
			// keep the last one.
			if (button.getColorFilter() != null) {
				holder.iconView.setColorFilter(button.getColorFilter(), PorterDuff.Mode.MULTIPLY);
			} else {
				holder.iconView.clearColorFilter();
			}
			
			// Locked rows tint the overlay background and lock icon with the configured colours,
			// show the lock container and dim the icon to one third opacity.
			if (isLocked(button)) {
				holder.lockOverlay.setBackground(DrawableUtils.tint(holder.lockOverlay.getBackground(), mSimpleDesignConfig.getLockedBackgroundColor()));
				holder.lockIcon.setImageDrawable(DrawableUtils.tint(holder.lockIcon.getDrawable(), mSimpleDesignConfig.getLockedIconColor()));
				holder.lockContainer.setVisibility(View.VISIBLE);
				holder.iconView.setAlpha(.33f);
			} else {
				holder.lockContainer.setVisibility(View.GONE);
				holder.iconView.setAlpha(1f);
			}
			
			return convertView;
		}
		
		/**
		 * Only a display value of exactly "lock" counts as locked.
		 */
		public boolean isLocked(HomeButton button){
			return !TextUtils.isEmpty(button.getDisplay()) && button.getDisplay().equals("lock");
		}

		/**
		 * Stored as the row's tag, so recycled rows reuse these child views without searching
		 * again.
		 */
		class ButtonViewHolder {
			TextView titleView;
			ImageView iconView;
			View lockOverlay;
			ImageView lockIcon;
			RelativeLayout lockContainer;
		}
		
		/**
		 * Passing the same list instance does nothing, not even a refresh. A different list closes
		 * the old LazyList first, releasing its cursor, then redraws.
		 */
		public void setButtons(List<HomeButton> newButtons) {
			if (this.buttons != newButtons) {
				if (this.buttons != null && this.buttons instanceof LazyList) {
					((LazyList<HomeButton>)this.buttons).close();
				}
				this.buttons = newButtons;
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// The item is the adapter's HomeButton at that position. Nothing happens when no button
		// listener is set.
		HomeButton b = (HomeButton)l.getItemAtPosition(position);
		
		if (b != null) {
			if (getButtonListener() != null) {
				getButtonListener().onHomeButtonClicked(b);
			}
		}
	}
	
	@Override
	public void loadBackgroundImage() {
		// Before layout the measured size is zero, and the image is resized to that size, so it
		// waits until both sides are positive.
		if (listView.getMeasuredWidth() > 0 && listView.getMeasuredHeight() > 0) {
			final MenuStyleBackground menuStyleBackground = MenuStyleBackground.getInstance();
			
			// 2: the background is an image
			if (menuStyleBackground.getBackgroundType() == 2) {
	        	// Loads the image resized to the list's exact size, center-cropped and passed
	        	// through ImageTransformation, as the list's background.
	        	ImageLoader.with(getContext()).load(menuStyleBackground.getBackgroundImageUrl())
	        		.resize(listView.getMeasuredWidth(), listView.getMeasuredHeight())
	        		.centerCrop().transform(new ImageTransformation()).into(listView);
			}
		}
	}

	@Override
	public AdapterView getListView() {
		return listView;
	}

}
