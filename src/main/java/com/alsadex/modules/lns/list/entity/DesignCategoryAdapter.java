/*
 * Binds LnsCategory rows in a styled template whose colors come from the scheme's DesignListCat,
 * or from an empty one when the scheme has none. getView reuses a DesignViewHolder from the row
 * tag and resolves the background, title and count colors for the row's stripe. It then either
 * paints a color background or registers a BackgroundLoader that fetches an image once the row is
 * measured. Each row holds at most one loader: rebinding removes the old one from the view tree,
 * and the bitmap callback checks that it is still the holder's current loader before applying the
 * image. The category icon and a chevron take turns, depending on whether the icon loads.
 */
package com.alsadex.modules.lns.list.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class DesignCategoryAdapter extends BaseCategoryAdapter {

	/**
	 * Never null after the constructor; supplies the odd and even row colors, the favourite icon
	 * colors and the title line limit.
	 */
	private DesignListCat designCategory;

	public DesignCategoryAdapter(Context context, List<LnsCategory> categories, LnsBackground colorScheme, LnsModuleData categoryListener, LnsSettings settings) {
		super(context, categories, colorScheme, categoryListener, settings);
		designCategory = colorScheme.getDesignListCat();
		if (designCategory == null)
			designCategory = new DesignListCat();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DesignViewHolder holder;
		LnsCategory category = getCategory(position);
		if (convertView == null) {
			holder = new DesignViewHolder();
			convertView = inflater.inflate(R.layout.lns_list_item_category_template_2, parent, false);
			convertView.setTag(holder);

			holder.colorIndicator = convertView.findViewById(R.id.view_list_item_color_indicator);
			holder.starView = (FlipImageView) convertView.findViewById(R.id.checkBox_star);
			holder.nameView = (TextView) convertView.findViewById(R.id.textView_list_item_category_name);
			holder.lockedIcon = (RelativeLayout) convertView.findViewById(R.id.locked_category_icon);
			holder.chevron = (ImageView) convertView.findViewById(R.id.imageview_chevron);
			holder.categoryImage = (ImageView) convertView.findViewById(R.id.imageview_list_item_category_img);
			holder.countView = (TextView) convertView.findViewById(R.id.textView_list_item_category_count);
		} else {
			holder = (DesignViewHolder) convertView.getTag();
		}
		// Shown only when the display value is exactly "lock"; the empty check keeps a null value
		// out of equals.
		holder.lockedIcon.setVisibility(!TextUtils.isEmpty(category.getDisplay()) && category.getDisplay().equals("lock") ? View.VISIBLE : View.GONE);

		LnsCategory categoryItem = getCategory(position);

		int bgColor;
		int textColor = colorScheme.getTextColor();
		Integer countTextColor = null;
		Integer countBgColor = null;

		// Position 0 is the first row and takes the odd colors. The title color falls back to the
		// scheme's text color. The count badge background falls back to that resolved title color,
		// and the count text to the resolved background, so an unset badge shows the row's colors
		// inverted. Example: an even row with only bgEvenCol set gets a badge in the title color,
		// with bgEvenCol as its text color.
		if (position % 2 == 0) {
			if (designCategory != null) {
				bgColor = colorOrDefault(designCategory.getBgOddCol(), ResourcesCompat.getColor(context.getResources(), R.color.ge_list_odd_color, null));
				textColor = colorOrDefault(designCategory.getTlOddCol(), textColor);
				countBgColor = colorOrDefault(designCategory.getCtBgOddCol(), textColor);
				countTextColor = colorOrDefault(designCategory.getCtTxtOdCol(), bgColor);
			}
			else
				bgColor = ResourcesCompat.getColor(context.getResources(), R.color.ge_list_odd_color, null);
		} else {
			if (designCategory != null) {
				bgColor = colorOrDefault(designCategory.getBgEvenCol(), ResourcesCompat.getColor(context.getResources(), R.color.ge_list_even_color, null));
				textColor = colorOrDefault(designCategory.getTlEvenCol(), textColor);
				countBgColor = colorOrDefault(designCategory.getCtBgEvCol(), textColor);
				countTextColor = colorOrDefault(designCategory.getCtTxtEvCol(), bgColor);
			}
			else
				bgColor = ResourcesCompat.getColor(context.getResources(), R.color.ge_list_even_color, null);

		}

		if (!TextUtils.isEmpty(designCategory.getFavICol())) {
			holder.starView.setColorFilter(ColorUtils.parseColorKeepAlpha(designCategory.getFavICol(), Color.TRANSPARENT));

		}

		// The star's background is set on every bind; it is null unless a favourite background
		// color is configured, in which case the circle drawable is tinted with it.
		Drawable bg = null;
		if (!TextUtils.isEmpty(designCategory.getFavBgCol())) {
			bg = ContextCompat.getDrawable(context, R.drawable.fav_icon_circle_background);
			DrawableUtils.tint(bg, ColorUtils.parseColorKeepAlpha(designCategory.getFavBgCol(), Color.TRANSPARENT));
		}
		DrawableUtils.setBackground(holder.starView, bg);

		holder.nameView.setTextColor(textColor);

		if (countBgColor != null)
			holder.countView.setBackgroundColor(countBgColor);
		if (countTextColor != null)
			holder.countView.setTextColor(countTextColor);

		holder.countView.setVisibility(showCounts ? View.VISIBLE : View.GONE);

		// The category's own background image wins over the scheme's placeholder; with neither,
		// the row gets the resolved stripe color instead.
		String url = null;
		if (!TextUtils.isEmpty(categoryItem.getBgImg()))
			url = categoryItem.getBgImg();
		else if (!TextUtils.isEmpty(colorScheme.getCatBgPlaceholder()))
			url = colorScheme.getCatBgPlaceholder();

		// The loader left by this row's previous item must come off the view tree first; otherwise
		// it would keep running on each pre-draw and start loads for the old URL.
		if (holder.backgroundLoader != null)
			convertView.getViewTreeObserver().removeOnPreDrawListener(holder.backgroundLoader);
		holder.backgroundLoader = null;
		// The load is deferred to a pre-draw listener because the image is resized to the row's
		// dimensions, which are zero until layout.
		if (!TextUtils.isEmpty(url)) {
			holder.backgroundLoader = new BackgroundLoader(convertView, url);
			convertView.getViewTreeObserver().addOnPreDrawListener(holder.backgroundLoader);
		} else
			DrawableUtils.setBackground(convertView, colorScheme.createColorStateDrawable(bgColor));

		holder.nameView.setText(getCategoryTitle(categoryItem));
		// The title line limit is the DesignListCat value when set, otherwise 2.
		holder.nameView.setMaxLines(designCategory.getMlTitle() != null? designCategory.getMlTitle() : 2);

		if (showCounts)
			holder.countView.setText(String.valueOf(categoryItem.getCount()));

		if (!TextUtils.isEmpty(categoryItem.getIcon())) {
			// The final copy lets the callbacks reach the holder; whether the chevron or the icon
			// is shown is decided only when the load succeeds or fails.
			final DesignViewHolder viewHolder = holder;
			ImageLoader.with(context).load(categoryItem.getIcon())
												 .placeholder(new ColorDrawable(Color.TRANSPARENT))
												 .into(holder.categoryImage, new Callback() {
					// Icon loaded: show it instead of the chevron
					@Override
					public void onSuccess()
					{
						viewHolder.chevron.setVisibility(View.GONE);
						viewHolder.categoryImage.setVisibility(View.VISIBLE);
					}

					// Icon not loaded: fall back to the chevron
					@Override
					public void onError()
					{
						viewHolder.chevron.setVisibility(View.VISIBLE);
						viewHolder.categoryImage.setVisibility(View.GONE);
					}
				});
		} else {
			// With no icon, any load still pending on this recycled image view is cancelled, so it
			// cannot later fill the view with the previous item's icon.
			ImageLoader.with(context).cancelRequest(holder.categoryImage);
			holder.chevron.setVisibility(View.VISIBLE);
			holder.categoryImage.setVisibility(View.GONE);
		}

		if (categoryItem.getColor() != null) {
			ImageLoader.with(context)
												 .load(new Uri.Builder().scheme("colors").appendPath(String.valueOf(categoryItem.getColor())).build())
												 .into((Target) holder.colorIndicator);
			holder.colorIndicator.setVisibility(View.VISIBLE);
		} else
			holder.colorIndicator.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Pre-draw listener that starts the background image load once the row has a size. It is
	 * removed after a bitmap is delivered or when the row is bound again.
	 */
	private class BackgroundLoader implements ViewTreeObserver.OnPreDrawListener {
		/**
		 * Kept in a field because Picasso holds targets weakly; a target referenced only by the
		 * load call could be collected before the bitmap arrives.
		 */
		private Target target = new Target() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				// The tag check drops bitmaps from a loader that a rebind has replaced, so a late
				// image never lands on a row now showing another category. The listener is removed
				// in either case.
				if (((DesignViewHolder) view.getTag()).backgroundLoader == BackgroundLoader.this)
					DrawableUtils.setBackground(view, colorScheme.createDrawableStateDrawable(new BitmapDrawable(context.getResources(), bitmap)));
				view.getViewTreeObserver().removeOnPreDrawListener(BackgroundLoader.this);
			}

			@Override
			public void onBitmapFailed(Drawable drawable) {

			}

			@Override
			public void onPrepareLoad(Drawable drawable) {

			}
		};
		private View view;
		private String url;

		public BackgroundLoader(View view, String url) {
			this.view = view;
			this.url = url;
		}

		// Waits until the row has a size, then loads the background image at that size
		@Override
		public boolean onPreDraw() {

			// The locals hold swapped dimensions, so the resize call below still receives the
			// view's width first and its height second. Example: a 1080×200 row loads a 1080×200
			// center-cropped image.
			int width = view.getHeight();
			int height = view.getWidth();

			boolean result = false;
			// Returning false while either side is zero cancels this drawing pass; the listener
			// stays registered and tries again on the next pre-draw.
			if (width != 0 && height != 0) {
				ImageLoader.load(context, url).resize(height, width).centerCrop().into(target);
				result = true;
			}

			return result;
		}
	}

	/**
	 * Child views looked up once at inflation. backgroundLoader is the row's current loader, or
	 * null; the bitmap callback compares itself against it.
	 */
	static class DesignViewHolder {
		TextView nameView;
		ImageView categoryImage;
		RelativeLayout lockedIcon;
		BackgroundLoader backgroundLoader;
		TextView countView;
		View colorIndicator;
		ImageView chevron;
		FlipImageView starView;
	}

}
