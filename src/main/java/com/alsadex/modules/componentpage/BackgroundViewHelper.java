/*
 * Builds a stack of hidden ImageViews inside a holder, one per background item, and then fills
 * each child with a remote image or a solid color, matching items to children by index.
 * fillImageViews must run before loadBackgroundImages, because the loader reads each child with
 * getChildAt(i) and casts it to ImageView. When the last item finishes (image loaded, image
 * failed, or color set), the listener gets onBackgroundChanged(true), which starts the background
 * rotation.
 */
package com.alsadex.modules.componentpage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alsadex.common.images.ImageLoader;
import com.alsadex.models.BackgroundItem;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.ListUtils;
import com.squareup.picasso.Callback;

import java.util.List;

public class BackgroundViewHelper {
	/**
	 * Clears the holder first, so repeated calls replace the children instead of adding to them. A
	 * size of zero leaves the holder empty and does not change its visibility.
	 */
	public static void fillImageViews(Activity activity, ViewGroup holder, int size, boolean withoutMargins, ImageView.ScaleType scaleType) {
		if (holder != null) {
			holder.removeAllViews();
			if (size > 0) {
				holder.setVisibility(View.VISIBLE);
				for (int i = 0; i < size; i++) {
					ImageView imageView = new ImageView(activity);
					// With withoutMargins true, each image fills the holder's height; otherwise it
					// takes its own height.
					int height = withoutMargins ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
					imageView.setAdjustViewBounds(true);
					if (scaleType != null) {
						imageView.setScaleType(scaleType);						
					}
					holder.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
					// Every image starts hidden; the rotation in the listener decides which one is
					// shown.
					imageView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	public static void loadBackgroundImages(final Activity activity, final BackgroundChangeListener listener, final ViewGroup holder, final List<BackgroundItem> items, final int height) {
		if (activity != null && !ListUtils.isEmpty(items) && holder != null) {
			holder.setVisibility(View.VISIBLE);
			for (int i = 0; i < items.size(); i++) {
				final int position = i;
				final BackgroundItem item = items.get(i);
				// The cast works only when the holder's children line up with items, as
				// fillImageViews leaves them.
				final ImageView bgView = (ImageView) holder.getChildAt(i);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (item != null && item.getType() != null && item.getResource() != null) {
							String resource = item.getResource();
							if (!TextUtils.isEmpty(resource)) {
								switch (item.getType()) {
								case 1:
									// The width is read from the holder when the runnable runs;
									// the height comes from the caller.
									ImageLoader.load(activity, resource).resize(holder.getWidth(), height).centerCrop().into(bgView, new Callback() {
										@Override
										public void onSuccess() {
											notifyWhenLast(listener, position, items);
										}

										@Override
										public void onError() {
											// A failed load still notifies, so the rotation starts
											// even when an image is missing.
											notifyWhenLast(listener, position, items);
										}
									});
									break;
								case 2:
									bgView.setBackgroundColor(ColorUtils.parseColorKeepAlpha(resource, 0));
									notifyWhenLast(listener, position, items);
									break;
								}
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Only the item at the last index triggers the listener. If that item is null, has an empty
	 * resource, or has a type other than 1 or 2, the listener is not called.
	 */
	private static void notifyWhenLast(BackgroundChangeListener listener, int position, List<?> items) {
		if (position == items.size() - 1) {
			listener.onBackgroundChanged(true);
		}
	}
	
	public interface BackgroundChangeListener {
		public void onBackgroundChanged(boolean start);
	}
}
