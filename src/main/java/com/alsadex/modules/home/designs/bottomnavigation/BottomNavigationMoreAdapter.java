/*
 * Builds the rows of a bottom navigation "more" list. Each BottomNavigationItem becomes a recycled
 * row with background color, border, one or two names, an icon and a lock marker. The constructor
 * reads the navigation record and the event timezone once. getView then compares each item's
 * redirect with the current one to choose the selected or normal colors and icon, and formats
 * date-range names with that timezone.
 */
package com.alsadex.modules.home.designs.bottomnavigation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.common.images.ImageLoader;
import com.alsadex.models.BottomNavigation;
import com.alsadex.models.BottomNavigationItem;
import com.alsadex.models.InfoEvent;
import com.alsadex.models.Redirect;
import com.alsadex.syt.R;
import com.alsadex.utils.BorderDrawer;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DateFormatUtils;

import java.util.List;

public class BottomNavigationMoreAdapter extends BaseAdapter {

    /**
     * Holds the child views found once when a row is inflated, so recycled rows skip the
     * findViewById lookups.
     */
    static class ViewHolder {
        RelativeLayout container;
        ImageView icon;
        TextView name;
        TextView name2;
        RelativeLayout lockedView;
        TextView chevron;
    }

    /**
     * Used only as a null check in getView, to decide whether the parent list gets a translucent
     * dark background.
     */
    private BottomNavigation bottomNavigation;
    private Context context;
    private LayoutInflater inflater;
    private List<BottomNavigationItem> items;
    private Redirect redirect;
    /**
     * Stays null when no redirect is given, so module-id matching in getView then never succeeds.
     */
    private String redirectModuleId;
    /**
     * Stays null when no InfoEvent row exists, and is passed on as is to the date-range
     * formatting.
     */
    private String timezone;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public BottomNavigationMoreAdapter(Context context, List<BottomNavigationItem> items, Redirect redirect) {
        // The navigation record comes from the current event's session, while the event info below
        // comes from the session fetched without an event id.
        this.bottomNavigation = Application.getInstance().getDaoSession(Application.getInstance().getCurrentEventId()).getBottomNavigationDao()
            .queryBuilder().build().unique();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.redirect = redirect;
        if (this.redirect != null) {
            this.redirectModuleId = redirect.getModuleId();
        }
        InfoEvent event = Application.getInstance().getDaoSession().getInfoEventDao().queryBuilder().unique();
        if (event != null) {
            this.timezone = event.getTimezone();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItemAt has no such guard, so callers must stay below
        // getCount.
        return this.items == null ? 0 : this.items.size();
    }

    public BottomNavigationItem getItemAt(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BottomNavigationItem item = getItemAt(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // The parent background is set only when a new row is inflated, not on recycled rows.
            if (!(parent == null || this.bottomNavigation == null)) {
                parent.setBackgroundColor(ColorUtils.parseColorKeepAlpha("#90000000", -1));
            }
            viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.bottom_navigation_more_menu, parent, false);
            convertView.setTag(viewHolder);
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.bottom_navigation_more_item_container);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.bottom_navigation_more_item_icon);
            viewHolder.lockedView = (RelativeLayout) convertView.findViewById(R.id.bottom_navigation_item_locked);
            viewHolder.name = (TextView) convertView.findViewById(R.id.bottom_navigation_more_item_name);
            viewHolder.name2 = (TextView) convertView.findViewById(R.id.bottom_navigation_more_item_name2);
            viewHolder.chevron = (TextView) convertView.findViewById(R.id.bottom_navigation_more_item_chevron);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Redirect redirect = item.getRedirect();
        // An item is selected when it targets the current redirect or the same module
        boolean isSelected = false;
        // Matches by object identity first, then by module id; for example, separate Redirect
        // objects that both carry module id "news" count as selected, while an empty module id
        // never matches.
        if (redirect != null && (redirect == this.redirect || (!TextUtils.isEmpty(redirect.getModuleId()) && redirect.getModuleId().equals(this.redirectModuleId)))) {
            isSelected = true;
        }
        // In each state the text and background fallbacks are different colors, so rows with no
        // configured colors keep contrast.
        int textColor = isSelected ? ColorUtils.parseColorKeepAlpha(item.getTextSelectColor(), -3355444) : ColorUtils.parseColorKeepAlpha(item.getTextColor(), -12303292);
        int backgroundColor = isSelected ? ColorUtils.parseColorKeepAlpha(item.getBackgroundSelectColor(), -12303292) : ColorUtils.parseColorKeepAlpha(item.getBackgroundColor(), -3355444);
        viewHolder.container.setBackgroundColor(backgroundColor);
        // The border is redrawn on every bind so that a recycled row picks up the new selection
        // state.
        new BorderDrawer(item, isSelected).applyTo(convertView);
        if (!TextUtils.isEmpty(item.getName())) {
            String s;
            // A displayName of 1 to 3 selects a date-range format, for example 2 gives
            // formatEncodedDateRange(name, 2, timezone), while null, 0 or 4 shows the raw name.
            if (item.getDisplayName() == null || (item.getDisplayName() < 1 || item.getDisplayName() > 3)) {
                viewHolder.name.setText(item.getName());
            } else {
                s = DateFormatUtils.formatEncodedDateRange(item.getName(), item.getDisplayName(), this.timezone);
                viewHolder.name.setText(s);
            }
            viewHolder.name.setTextColor(textColor);
        }
        // The second name uses the same 1 to 3 rule and is hidden entirely when empty, which
        // resets recycled rows.
        if (!TextUtils.isEmpty(item.getName2())) {
            String s;
            if (item.getDisplayName2() == null || (item.getDisplayName2() < 1 || item.getDisplayName2() > 3)) {
                viewHolder.name2.setText(item.getName2());
            } else {
                s = DateFormatUtils.formatEncodedDateRange(item.getName2(), item.getDisplayName2(), this.timezone);
                viewHolder.name2.setText(s);
            }
            viewHolder.name2.setTextColor(textColor);
            viewHolder.name2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.name2.setVisibility(View.GONE);
        }
        // Whether the item has an icon decides the branch, and selected rows then load iconSelect;
        // clearing the drawable keeps a recycled row from showing the previous icon.
        if (item.getIcon() != null) {
            ImageLoader.with(this.context).load(isSelected ? item.getIconSelect() : item.getIcon()).into(viewHolder.icon);
        } else {
            viewHolder.icon.setImageDrawable(null);
        }
        // The lock overlay is hidden explicitly in the other branch so that a recycled row never
        // keeps a stale lock.
        if (BooleanUtils.isTrue(item.getIsLocked())) {
            viewHolder.lockedView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lockedView.setVisibility(View.GONE);
        }
        viewHolder.chevron.setTextColor(textColor);
        return convertView;
    }
}
