/*
 * Renders category rows with the template 0 layout and alternates their colours by position. The
 * colours come from the colour scheme's DesignListCat, with resource and scheme colours as
 * fallbacks. Apart from the colours, each row is bound as in the base adapter: lock icon, title
 * with an optional line limit, count, icon, map pin through bindColorPin, and colour indicator.
 */
package com.alsadex.modules.lns.list.entity;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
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
import com.alsadex.utils.DrawableUtils;
import com.squareup.picasso.Target;

import java.util.List;

public class CategoryTemplate0Adapter extends BaseCategoryAdapter {

    /**
     * A holder separate from the base class's, so this adapter's row tags hold this type.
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

    DesignListCat designConfig;

    public CategoryTemplate0Adapter(Context ctx, List<LnsCategory> categories, LnsBackground s,
            LnsModuleData user, LnsSettings settings) {
        super(ctx, categories, s, user, settings);
        // A scheme without a design config gets a default DesignListCat, so the constructor never
        // leaves designConfig null.
        this.designConfig = s.getDesignListCat();

        if (designConfig == null) {
            designConfig = new DesignListCat();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;

        final LnsCategory category = getCategory(position);

        if (view == null) {

            holder = new ViewHolder();

            view = this.inflater.inflate(R.layout.lns_list_item_category_template_0, parent, false);
            view.setTag(holder);

            holder.name = (TextView) view.findViewById(R.id.textView_list_item_category_name);
            holder.count = (TextView) view.findViewById(R.id.textView_list_item_category_count);
            holder.lockedIcon = (RelativeLayout) view.findViewById(R.id.locked_category_icon);
            holder.icon = (ImageView) view.findViewById(R.id.imageview_list_item_category_img);
            holder.mapPin = (ImageView) view.findViewById(R.id.imageview_list_map_pin_icon);
            holder.colorIndicator = view.findViewById(R.id.view_list_item_color_indicator);
            holder.star = (FlipImageView) view.findViewById(R.id.checkBox_star);
            // Count visibility is fixed at inflation because showCounts never changes after
            // construction.
            holder.count.setVisibility(showCounts ? View.VISIBLE : View.GONE);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.lockedIcon.setVisibility(!TextUtils.isEmpty(category.getDisplay())
                && category.getDisplay().equals("lock") ? View.VISIBLE : View.GONE);

        LnsCategory item = getCategory(position);

        // Colour fallback chain: the background comes from the design or else from the resource
        // colour for odd or even rows, and the text colour from the design or else from the
        // scheme's content text colour. The counter background then falls back to the resolved
        // text colour, and the counter text to the resolved background. For example, at position 0
        // with no design colours, the counter shows ge_list_odd_color text on a
        // content-text-colour background, which inverts the row.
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

        // The background is rebuilt on every bind because its colour depends on the position, and
        // a recycled row can move between even and odd positions.
        DrawableUtils.setBackground(view, colorScheme.createColorStateDrawable(bgColor));

        holder.name.setTextColor(textColor);

        // These stay null only in the branch without a design config, and there the count keeps
        // whatever colours it already had.
        if(counterBgColor != null) {
            holder.count.setBackgroundColor(counterBgColor);
        }

        if(counterTextColor != null) {
            holder.count.setTextColor(counterTextColor);
        }

        holder.name.setText(getCategoryTitle(item));

        // With no line limit in the design, titles wrap to at most 2 lines.
        Integer maxLines = designConfig.getMlTitle();
        holder.name.setMaxLines(maxLines != null ?maxLines : 2);

        if (showCounts) {
            holder.count.setText(String.valueOf(item.getCount()));
        }

        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageLoader.load(context, item.getIcon()).into(holder.icon);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        // The pin's visibility and click handling are delegated to the base helper.
        bindColorPin(item, holder.mapPin);

        // Same "colors" URI load as the base row. The indicator view must implement Picasso's
        // Target for the cast to succeed.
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
