/*
 * Renders category rows as date cards. A date category's weekday, month and day of month fill a
 * date container, and any other category shows its plain name instead. Row and counter colours
 * alternate by position, as in the template adapters, from the scheme's DesignListCat with
 * resource fallbacks. No icon, lock, pin or colour indicator is bound for these rows.
 */
package com.alsadex.modules.lns.list.entity;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.data.LnsModuleData;
import com.alsadex.models.DesignListCat;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsSettings;
import com.alsadex.syt.R;
import com.alsadex.utils.DrawableUtils;

import java.util.List;

public class DateCategoryAdapter extends BaseCategoryAdapter {

    /**
     * Holds the date-card views; dateContainer and categoryName are shown one at a time, depending
     * on the category.
     */
    static class ViewHolder {
        TextView count;
        TextView dayOfWeek;
        TextView month;
        TextView dayOfMonth;
        TextView categoryName;
        LinearLayout dateContainer;
        ImageView chevron;
    }

    DesignListCat designConfig;

    public DateCategoryAdapter(Context ctx, List<LnsCategory> categories, LnsBackground s,
            LnsModuleData user, LnsSettings settings) {
        super(ctx, categories, s, user, settings);
        // Replaced by a default DesignListCat when the scheme has none, so designConfig is
        // non-null after construction.
        this.designConfig = s.getDesignListCat();

        if (designConfig == null) {
            designConfig = new DesignListCat();
        }
    }

    @Override
    public View getView(int position, View view, final ViewGroup parent) {

        ViewHolder holder;

        final LnsCategory category = getCategory(position);

        if (view == null) {

            holder = new ViewHolder();

            view = this.inflater.inflate(R.layout.lns_list_item_category_template_1_date, parent, false);
            view.setTag(holder);
            holder.dateContainer = (LinearLayout) view.findViewById(R.id.linearlayout_date_container);
            holder.dayOfWeek = (TextView) view.findViewById(R.id.textview_day_of_week);
            holder.month = (TextView) view.findViewById(R.id.textview_month);
            holder.dayOfMonth = (TextView) view.findViewById(R.id.textview_day_of_month);
            holder.categoryName = (TextView) view.findViewById(R.id.textview_category_name);

            holder.chevron = (ImageView) view.findViewById(R.id.imageview_chevron);

            holder.count = (TextView) view.findViewById(R.id.textView_list_item_category_count);
            holder.count.setVisibility(showCounts ? View.VISIBLE : View.GONE);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The same fallback chain as the templates: the counter background defaults to the text
        // colour and the counter text to the background colour.
        Integer bgColor = null;
        Integer textColor = colorScheme.getContentTextColor();
        Integer counterBgColor = null;
        Integer counterTextColor = null;

        Resources resources = context.getResources();

        // even positions use the "odd" colours of the design
        if (position % 2 == 0) {
            if (designConfig != null) {
                bgColor = colorOrDefault(designConfig.getBgOddCol(),
                        ResourcesCompat.getColor(resources, R.color.ge_list_odd_color, null));
                textColor = colorOrDefault(designConfig.getTlOddCol(), textColor);
                counterBgColor = colorOrDefault(designConfig.getCtBgOddCol(), textColor);
                counterTextColor = colorOrDefault(designConfig.getCtTxtOdCol(), bgColor);
            } else {
                bgColor = ResourcesCompat.getColor(resources, R.color.ge_list_odd_color, null);
            }
        } else {
            if (designConfig != null) {
                bgColor = colorOrDefault(designConfig.getBgEvenCol(),
                        ResourcesCompat.getColor(resources, R.color.ge_list_even_color, null));
                textColor = colorOrDefault(designConfig.getTlEvenCol(), textColor);
                counterBgColor = colorOrDefault(designConfig.getCtBgEvCol(), textColor);
                counterTextColor = colorOrDefault(designConfig.getCtTxtEvCol(), bgColor);
            } else {
                bgColor = ResourcesCompat.getColor(resources, R.color.ge_list_even_color, null);
            }
        }

        // The background is rebuilt on every bind because recycled rows change between even and
        // odd positions.
        DrawableUtils.setBackground(view, colorScheme.createColorStateDrawable(bgColor));

        // All four text views get the row's text colour, because either the date container or the
        // plain name may be visible.
        holder.dayOfWeek.setTextColor(textColor);
        holder.month.setTextColor(textColor);
        holder.dayOfMonth.setTextColor(textColor);
        holder.categoryName.setTextColor(textColor);

        if(counterBgColor != null) {
            holder.count.setBackgroundColor(counterBgColor);
        }

        if(counterTextColor != null) {
            holder.count.setTextColor(counterTextColor);
        }

        // A date category's name must parse as epoch milliseconds in the base helpers, or the
        // parse throws.
        if (isDateCategory(category)) {
            holder.dateContainer.setVisibility(View.VISIBLE);
            holder.categoryName.setVisibility(View.GONE);

            String dayOfWeek = getDateDay(category);
            String month = getDateMonth(category);

            // When both the weekday and the month are empty, the day of month is centred alone.
            // Otherwise it is aligned to the start beside them.
            if (TextUtils.isEmpty(dayOfWeek) && TextUtils.isEmpty(month)) {
                holder.dayOfMonth.setGravity(Gravity.CENTER);
            } else {
                holder.dayOfMonth.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }

            if (!TextUtils.isEmpty(dayOfWeek)) {
                holder.dayOfWeek.setVisibility(View.VISIBLE);
                holder.dayOfWeek.setText(dayOfWeek);
            } else {
                holder.dayOfWeek.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(month)) {
                holder.month.setVisibility(View.VISIBLE);
                holder.month.setText(month);
            } else {
                holder.month.setVisibility(View.GONE);
            }

            // For a date category, getDateTitle yields the day of month.
            holder.dayOfMonth.setText(getDateTitle(category));
        } else {
            holder.dateContainer.setVisibility(View.GONE);
            holder.categoryName.setVisibility(View.VISIBLE);
            // For a category that is not a date, the raw name is the same text getCategoryTitle
            // would return.
            holder.categoryName.setText(category.getName());
        }

        // Only the count text is set here; the count's visibility was fixed at inflation from
        // showCounts.
        if (showCounts) {
            holder.count.setText(String.valueOf(category.getCount()));
        }

        return view;
    }

}
