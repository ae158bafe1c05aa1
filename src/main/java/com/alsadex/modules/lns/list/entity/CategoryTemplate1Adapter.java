/*
 * Renders category rows with the template 1 layout. Row colours alternate as in template 0, and
 * the favourite star's tint and circular background come from the design config. The icon is
 * loaded with a callback that shows either the icon or a chevron, and a row with no icon cancels
 * any pending load and shows the chevron. The lock icon, title, count, map pin and colour
 * indicator are bound as in the other templates.
 */
package com.alsadex.modules.lns.list.entity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsadex.common.images.ImageLoader;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.data.LnsModuleData;
import com.alsadex.libs.flipimageview.FlipImageView;
import com.alsadex.models.DesignListCat;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsSettings;
import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DrawableUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Target;

import java.util.List;

public class CategoryTemplate1Adapter extends BaseCategoryAdapter {

    /**
     * Adds a chevron to the common holder fields; it takes the icon's place whenever no icon is
     * shown.
     */
    static class ViewHolder {
        TextView name;
        TextView count;
        ImageView icon;
        ImageView mapPin;
        ImageView chevron;
        RelativeLayout lockedIcon;
        FlipImageView star;
        View colorIndicator;

    }

    DesignListCat designConfig;

    public CategoryTemplate1Adapter(Context ctx, List<LnsCategory> categories,
            LnsBackground s, LnsModuleData user, LnsSettings settings) {
        super(ctx, categories, s, user, settings);
        // A scheme without a design config gets a default DesignListCat, so the getters below are
        // never called on null.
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

            view = this.inflater.inflate(R.layout.lns_list_item_category_template_1, parent, false);
            view.setTag(holder);

            holder.colorIndicator = view.findViewById(R.id.view_list_item_color_indicator);
            holder.star = (FlipImageView) view.findViewById(R.id.checkBox_star);
            holder.name = (TextView) view.findViewById(R.id.textView_list_item_category_name);
            holder.lockedIcon = (RelativeLayout) view.findViewById(R.id.locked_category_icon);
            if (!TextUtils.isEmpty(category.getDisplay()) && category.getDisplay().equals("lock")) {
                holder.lockedIcon.setVisibility(View.VISIBLE);
            }
            holder.chevron = (ImageView) view.findViewById(R.id.imageview_chevron);
            holder.icon = (ImageView) view.findViewById(R.id.imageview_list_item_category_img);
            holder.mapPin = (ImageView) view
                    .findViewById(R.id.imageview_list_map_pin_icon);

            holder.count = (TextView) view.findViewById(R.id.textView_list_item_category_count);
            holder.count.setVisibility(showCounts ? View.VISIBLE : View.GONE);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        LnsCategory item = getCategory(position);

        // Rebinds the lock on every call, so a recycled row matches the current item whatever was
        // set at inflation.
        holder.lockedIcon.setVisibility(!TextUtils.isEmpty(item.getDisplay())
                && item.getDisplay().equals("lock") ? View.VISIBLE : View.GONE);

        // The counter colours fall back to the resolved text and background colours, so a design
        // without counter colours shows the count in the row's colours inverted.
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

        // The background is rebuilt on every bind because the alternating colour depends on the
        // position of a row that may be recycled.
        DrawableUtils.setBackground(view, colorScheme.createColorStateDrawable(bgColor));

        // The star is tinted only when the design gives a favourite icon colour, and 0 is the
        // fallback handed to the parser.
        if(!TextUtils.isEmpty(designConfig.getFavICol())) {
            holder.star.setColorFilter(ColorUtils.parseColorKeepAlpha(designConfig.getFavICol(), 0));
        }

        // favBg stays null when no favourite background colour is configured, and it is passed to
        // setBackground as null.
        Drawable favBg = null;
        if(!TextUtils.isEmpty(designConfig.getFavBgCol())) {
            favBg = ContextCompat.getDrawable(context, R.drawable.fav_icon_circle_background);
            DrawableUtils.tint(favBg, ColorUtils.parseColorKeepAlpha(designConfig.getFavBgCol(), 0));
        }


        DrawableUtils.setBackground(holder.star, favBg);

        holder.name.setTextColor(textColor);

        if(counterBgColor != null) {
            holder.count.setBackgroundColor(counterBgColor);
        }

        if(counterTextColor != null) {
            holder.count.setTextColor(counterTextColor);
        }

        holder.name.setText(getCategoryTitle(item));

        Integer maxLines = designConfig.getMlTitle();
        holder.name.setMaxLines(maxLines != null ? maxLines : 2);

        if (showCounts) {
            holder.count.setText(String.valueOf(item.getCount()));
        }

        if (!TextUtils.isEmpty(item.getIcon())) {
            // The callback needs a final reference to this bind's holder.
            final ViewHolder bound = holder;
            // A transparent placeholder keeps the icon slot blank while loading. On success the
            // chevron is hidden and the icon shown; on error the chevron is shown instead.
            ImageLoader.with(context).load(item.getIcon())
                    .placeholder(new ColorDrawable(Color.TRANSPARENT))
                    .into(holder.icon, new Callback() {
                        @Override
                        public void onSuccess() {
                            bound.chevron.setVisibility(View.GONE);
                            bound.icon.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            bound.chevron.setVisibility(View.VISIBLE);
                            bound.icon.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Cancelling here stops a load started for this recycled ImageView's previous row from
            // finishing later and showing an icon on a row that has none.
            ImageLoader.with(context).cancelRequest(holder.icon);
            holder.chevron.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
        }

        // The pin is bound by the base helper, so it follows the same highlight and colour-plan
        // rules.
        bindColorPin(item, holder.mapPin);

        if (item.getColor() != null) {

            ImageLoader.with(context).load(new Uri.Builder().scheme("colors").appendPath(String.valueOf(item.getColor())).build())
                    .into((Target) holder.colorIndicator);

            holder.colorIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.colorIndicator.setVisibility(View.GONE);
        }

        return view;
    }

}
