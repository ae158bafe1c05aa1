/*
 * Adapts a list of LnsCategory objects for a sticky-header list and supplies the list lookups, a
 * default row layout and one shared empty header. The subclasses in this package replace getView
 * with their own layouts but reuse the helpers here. getCategoryTitle and the getDate* methods
 * turn a "date" category's name, read as epoch milliseconds, into text in the application's time
 * zone. bindColorPin shows a coloured pin whose click posts a ColorPlanChangedEvent, and
 * colorOrDefault resolves optional hex colours. setData swaps the backing list, closing a previous
 * LazyList first, then applies the query and refreshes the list.
 */
package com.alsadex.modules.lns.list.entity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.alsadex.Application;
import com.alsadex.common.adapters.SearchableAdapter;
import com.alsadex.common.events.colorplan.ColorPlanChangedEvent;
import com.alsadex.common.images.ImageLoader;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.data.LnsModuleData;
import com.alsadex.data.PlanManager;
import de.greenrobot.event.EventBus;
import com.alsadex.libs.flipimageview.FlipImageView;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsSettings;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DateFormatUtils;
import com.squareup.picasso.Target;

import de.greenrobot.dao.query.LazyList;

import java.util.Date;
import java.util.List;

public abstract class BaseCategoryAdapter extends SearchableAdapter<LnsCategory> implements StickyListHeadersAdapter {
    /**
     * Caches a row's child views in the row's tag, so a recycled row is rebound without repeating
     * findViewById.
     */
    static class ViewHolder {
        TextView name;
        TextView count;
        ImageView icon;
        ImageView mapPin;
        RelativeLayout lockedIcon;
        FlipImageView star;
        View colorIndicator;

    }

    /**
     * The backing list may be null, in which case getCount reports zero rows. It may also be a
     * greenDAO LazyList, which setData closes when the list is replaced.
     */
    protected List<LnsCategory> categories;

    protected LnsBackground colorScheme;

    protected LnsModuleData user;
    /**
     * Read from the settings once, in the constructor, so later changes to the settings do not
     * reach an adapter that already exists.
     */
    protected boolean showCounts;
    /**
     * Captured at construction from whether the user has a colour plan; it gates the map pin in
     * getView and in bindColorPin.
     */
    protected boolean highlightsEnabled;
    protected Context context;
    protected LayoutInflater inflater;


    /**
     * settings and user are dereferenced here, so both must be non-null.
     */
    public BaseCategoryAdapter(Context ctx, List<LnsCategory> categories, LnsBackground s, LnsModuleData user, LnsSettings settings) {

        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.categories = categories;
        this.colorScheme = s;
        this.user = user;
        this.showCounts = BooleanUtils.isTrue(settings.getDisplayCategoriesCounter());
        this.highlightsEnabled = user.hasColorPlan();

    }

    /**
     * For a category whose display is "date", the name must be a decimal epoch-millisecond value,
     * or Long.parseLong throws NumberFormatException. For example, the name "0" formats the start
     * of the epoch in the application's time zone. Every other category returns its raw name.
     */
    protected String getCategoryTitle(LnsCategory category) {
        final String result;

        if (!TextUtils.isEmpty(category.getDisplay()) && category.getDisplay().equals("date")) {
            Application app = Application.getInstance();
            result = DateFormatUtils.formatDate(new Date(Long.parseLong(category.getName())), app.getTimeZone());
        } else {
            result = category.getName();
        }
        return result;
    }

    @Override
    public int getCount() {
        return this.categories == null ? 0 : this.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    /**
     * No bounds check is made, so a position outside the list throws from the list itself.
     */
    public LnsCategory getCategory(int position) {
        return this.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final LnsCategory category = getCategory(position);

        ViewHolder holder;

        // Text colour and count visibility are set only when a row is first inflated, because
        // colorScheme and showCounts stay fixed for the adapter's lifetime.
        if (view == null) {

            holder = new ViewHolder();

            view = this.inflater.inflate(R.layout.lns_list_item_category, parent, false);
            view.setTag(holder);

            holder.name = (TextView) view.findViewById(R.id.textView_list_item_category_name);
            holder.count = (TextView) view.findViewById(R.id.textView_list_item_category_count);
            holder.lockedIcon = (RelativeLayout) view.findViewById(R.id.locked_category_icon);
            holder.icon = (ImageView) view.findViewById(R.id.imageview_list_item_category_img);
            holder.mapPin = (ImageView) view.findViewById(R.id.imageview_list_map_pin_icon);
            holder.colorIndicator = view.findViewById(R.id.view_list_item_color_indicator);
            holder.star = (FlipImageView) view.findViewById(R.id.checkBox_star);
            holder.name.setTextColor(colorScheme.getContentTextColor());
            holder.count.setVisibility(showCounts ? View.VISIBLE : View.GONE);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        LnsCategory item = getCategory(position);

        // Visibility is set in both branches because a recycled row may still show the lock from
        // the row it displayed before.
        if (!TextUtils.isEmpty(item.getDisplay()) && item.getDisplay().equals("lock")) {
            holder.lockedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockedIcon.setVisibility(View.GONE);
        }

        holder.name.setText(getCategoryTitle(item));

        // When counts are off the count view is GONE from inflation, so its text is left
        // untouched.
        if (showCounts) {
            holder.count.setText(String.valueOf(item.getCount()));
        }

        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageLoader.load(context, item.getIcon()).into(holder.icon);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        // This follows the same rule as bindColorPin: the pin appears only with highlights enabled
        // and a colour set, and a click forwards the category to postCategoryClick.
        if (highlightsEnabled && item.getColor() != null) {
            holder.mapPin.setVisibility(View.VISIBLE);
            holder.mapPin.setBackgroundColor(item.getColor());
            holder.mapPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    postCategoryClick(category);
                }
            });
        } else {
            holder.mapPin.setVisibility(View.GONE);
        }

        if (item.getColor() != null) {

            // The colour is requested from ImageLoader as a URI with the "colors" scheme and the
            // decimal colour integer as its path. The indicator view is cast to Picasso's Target,
            // so the layout's indicator must implement it, or the cast throws ClassCastException.
            ImageLoader.with(context).load(new Uri.Builder().scheme("colors").appendPath(String.valueOf(item.getColor())).build())
                    .into((Target) holder.colorIndicator);

            holder.colorIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.colorIndicator.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Shared by the template adapters. Both branches set visibility, so a recycled pin never keeps
     * the state of its previous row.
     */
    protected void bindColorPin(final LnsCategory category, ImageView view) {
        if (highlightsEnabled && category.getColor() != null) {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundColor(category.getColor());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postCategoryClick(category);
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Clicks post nothing unless PlanManager reports a plan for the application's current event
     * id.
     */
    private void postCategoryClick(LnsCategory category) {
        if (PlanManager.hasPlan(Application.getInstance().getCurrentEventId())) {
            EventBus.getDefault().post(new ColorPlanChangedEvent(category));
        }
    }


    /**
     * Returns an empty string for a category that is not a date category; DateCategoryAdapter
     * hides the weekday view when the result is empty.
     */
    protected String getDateDay(LnsCategory category) {
        if (isDateCategory(category)) {
            Application app = Application.getInstance();
            return DateFormatUtils
                    .formatWeekdayName(new Date(Long.parseLong(category.getName())), app.getTimeZone());
        } else {
            return "";
        }
    }

    /**
     * A date category yields its day of month, and any other category falls back to its raw name.
     */
    protected String getDateTitle(LnsCategory category) {
        if (isDateCategory(category)) {
            Application app = Application.getInstance();
            return DateFormatUtils
                    .formatDayOfMonth(new Date(Long.parseLong(category.getName())), app.getTimeZone());
        } else {
            return category.getName();
        }
    }

    protected String getDateMonth(LnsCategory category) {
        if (isDateCategory(category)) {
            Application app = Application.getInstance();
            return DateFormatUtils
                    .formatMonthName(new Date(Long.parseLong(category.getName())), app.getTimeZone());
        } else {
            return "";
        }
    }

    /**
     * The display value must equal "date" exactly, including case. The isEmpty check makes a null
     * display count as not a date.
     */
    protected boolean isDateCategory(LnsCategory category) {
        return !TextUtils.isEmpty(category.getDisplay()) && category.getDisplay().equals("date");
    }


    @Override
    public long getHeaderId(int position) {
        // Every row returns the same header id, so the sticky list treats all rows as one section.
        return 0;
    }


    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        // Returns a blank placeholder view, or the recycled view unchanged.
        if (view == null) {
            return new View(context);
        }

        return view;
    }


    @Override
    public void setData(List<LnsCategory> categories, String query) {

        // A LazyList holds an open database cursor, so it is closed before the adapter drops its
        // reference to it.
        if (this.categories != null && this.categories instanceof LazyList) {
            ((LazyList) this.categories).close();
        }

        // The list is replaced before the query is applied and before the list view is told that
        // the data changed.
        this.categories = categories;

        setQuery(query);

        notifyDataSetChanged();
    }


    /**
     * A null or empty hex value returns the second argument unchanged. Otherwise ColorUtils parses
     * the hex value and also receives the second argument. Callers in this package pass an already
     * resolved colour int as that second argument.
     */
    public int colorOrDefault(String hexColor, int defaultResourceId) {
        return !TextUtils.isEmpty(hexColor) ? ColorUtils.parseColorKeepAlpha(hexColor, defaultResourceId) : defaultResourceId;
    }
}
