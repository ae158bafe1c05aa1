/*
 * Turns LnsCategory items into list rows for an adapter built on BaseCategoryAdapter, whose
 * constructor receives the categories, color scheme, listener and settings. getView inflates a row
 * only when no recycled view is given, and caches its child views in a CategoryViewHolder kept as
 * the row's tag. On every call it then rebinds each per-item part: title, lock badge, count, icon,
 * map pin, color indicator and striped background. Text color and count visibility are set only at
 * inflation, so a recycled row keeps the values it got then.
 */
package com.alsadex.modules.lns.list.entity;

import android.content.Context;
import android.net.Uri;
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
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsSettings;
import com.alsadex.syt.R;
import com.alsadex.utils.DrawableUtils;
import com.squareup.picasso.Target;

import java.util.List;

public class CategoryAdapter extends BaseCategoryAdapter {
	public CategoryAdapter(Context context, List<LnsCategory> categories, LnsBackground colorScheme, LnsModuleData categoryListener, LnsSettings settings) {
		super(context, categories, colorScheme, categoryListener, settings);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		LnsCategory category = getCategory(position);
		if (convertView == null) {
			holder = new CategoryViewHolder();
			// The holder goes into the tag before the lookups fill it, and later calls read it
			// back through getTag, so any view added to the layout needs a holder field filled
			// here.
			convertView = inflater.inflate(R.layout.lns_list_item_category, parent, false);
			convertView.setTag(holder);
			holder.nameView = (TextView) convertView.findViewById(R.id.textView_list_item_category_name);
			holder.countView = (TextView) convertView.findViewById(R.id.textView_list_item_category_count);
			holder.lockedIcon = (RelativeLayout) convertView.findViewById(R.id.locked_category_icon);
			holder.categoryImage = (ImageView) convertView.findViewById(R.id.imageview_list_item_category_img);
			holder.mapPinIcon = (ImageView) convertView.findViewById(R.id.imageview_list_map_pin_icon);
			holder.colorIndicator = convertView.findViewById(R.id.view_list_item_color_indicator);
			holder.starView = (FlipImageView) convertView.findViewById(R.id.checkBox_star);
			holder.nameView.setTextColor(colorScheme.getTextColor());
			holder.countView.setVisibility(showCounts ? View.VISIBLE : View.GONE);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		LnsCategory categoryItem = getCategory(position);
		holder.nameView.setText(getCategoryTitle(categoryItem));
		// The lock badge shows only when the category's display value is exactly "lock"; the empty
		// check keeps a null display from reaching equals.
		if(!TextUtils.isEmpty(category.getDisplay()) && category.getDisplay().equals("lock")) {
			holder.lockedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.lockedIcon.setVisibility(View.GONE);
		}

		if (showCounts)
			holder.countView.setText(String.valueOf(categoryItem.getCount()));

		// A category without an icon hides the image view, so a recycled row does not keep the
		// previous item's icon visible.
		if (!TextUtils.isEmpty(categoryItem.getIcon())) {
			ImageLoader.load(context, categoryItem.getIcon()).into(holder.categoryImage);
			holder.categoryImage.setVisibility(View.VISIBLE);
		} else {
			holder.categoryImage.setVisibility(View.GONE);
		}
		bindColorPin(categoryItem, holder.mapPinIcon);

		// The indicator view is handed to the image loader as a Picasso Target, so the view in the
		// layout must implement Target or the cast throws.
		if (categoryItem.getColor() != null) {
			ImageLoader.with(context)
					.load(new Uri.Builder().scheme("colors").appendPath(String.valueOf(categoryItem.getColor())).build())
					.into((Target) holder.colorIndicator);
			holder.colorIndicator.setVisibility(View.VISIBLE);
		} else
			holder.colorIndicator.setVisibility(View.GONE);

		// Zero-based positions pick the stripe: position 0 (the first row) gets the odd color and
		// position 1 the even color.
		if (position % 2 == 0)
			DrawableUtils.setBackground(convertView, colorScheme.createColorStateDrawable(context.getResources().getColor(R.color.ge_list_odd_color)));
		else
			DrawableUtils.setBackground(convertView, colorScheme.createColorStateDrawable(context.getResources().getColor(R.color.ge_list_even_color)));


		return convertView;
	}

	static class CategoryViewHolder {
		TextView nameView;
		ImageView categoryImage;
		ImageView mapPinIcon;
		TextView countView;
		View colorIndicator;
		FlipImageView starView;
		RelativeLayout lockedIcon;

	}
}
