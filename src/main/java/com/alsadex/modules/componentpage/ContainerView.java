/*
 * Renders one container as a frame with margins and a border. It holds a layer of stacked
 * background images with a horizontal row of component frames on top. After a layout pass that
 * gives the background a real size, it loads the images once. Completion calls
 * onBackgroundChanged(true), which picks an index and animates to it. When the animation ends,
 * onTransitionDelay schedules a timer, and the timer calls onTransitionEnd, then
 * onBackgroundChanged(false), repeating the cycle. currentIndex carries the shown item across
 * these callbacks.
 */
package com.alsadex.modules.componentpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsadex.models.BackgroundItem;
import com.alsadex.models.Component;
import com.alsadex.models.Container;
import com.alsadex.utils.BorderDrawer;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.MarginsHelper;

import java.util.List;

public class ContainerView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener, BackgroundViewHelper.BackgroundChangeListener, TransitionHelper.TransitionListener {
	/**
	 * -1 means no background is shown yet; animateBackgroundItem treats an old index of -1 as the
	 * first view.
	 */
	private int currentIndex = -1;
	/**
	 * Size at the last background load, so a later layout pass reloads only when the size has
	 * changed.
	 */
	private int lastWidth;
	private int lastHeight;
	private Activity activity;
	private ComponentPageFragment fragment;
	private Container container;
	private List<BackgroundItem> backgroundItems;
	private FrameLayout backgroundLayout;
	private LinearLayout componentLayout;
	private boolean enabled;
	
	public ContainerView(Activity activity, ComponentPageFragment fragment, Container container, boolean enabled) {
		super(activity);
		this.activity = activity;
		this.fragment = fragment;
		this.container = container;
		this.enabled = enabled;
		// backgroundItems stays null when the container has no background.
		if (this.container.getBackground() != null) {
			this.backgroundItems = this.container.getBackground().getBackgroundItemList();
		}
		setupLayout();
	}

	public ContainerView(Context context) {
		super(context);
	}

	private void setupLayout() {
		String margin = !TextUtils.isEmpty(container.getMargin()) ? container.getMargin() : "0";
		MarginsHelper marginsHelper = new MarginsHelper(margin, ",");
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.topMargin = marginsHelper.getTop();
		layoutParams.rightMargin = marginsHelper.getRight();
		layoutParams.bottomMargin = marginsHelper.getBottom();
		layoutParams.leftMargin = marginsHelper.getLeft();
		
		setLayoutParams(layoutParams);
		
	    BorderDrawer borderDrawer = new BorderDrawer(container);
		ColorDrawable borderColorDrawable = null;
		if (container.getBorder_color() != null) {
			borderColorDrawable = new ColorDrawable(ColorUtils.parseColorKeepAlpha(container.getBorder_color(), 0));
		}
		
	    if (borderColorDrawable != null) {
			borderDrawer.setAlpha(borderColorDrawable.getAlpha());
		} else {
			borderDrawer.setAlpha(0);
		}
	    borderDrawer.applyTo(this);
	    
		// The background is added before the components, so it sits beneath them in the frame.
		setupBackground();
		setupComponents();
		
		// Registered after the children are added, so the callback sees their layout.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	private void setupBackground() {
		if (!ListUtils.isEmpty(backgroundItems)) {
			backgroundLayout = new FrameLayout(activity);
			BackgroundViewHelper.fillImageViews(activity, backgroundLayout, backgroundItems.size(), true, ImageView.ScaleType.CENTER_CROP);
			addView(backgroundLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public void onBackgroundChanged(boolean start) {
		if (start) {
			// A start resets the index, so the rotation picks its first item again; rotation 4,
			// for example, picks a random start.
			currentIndex = -1;
		}
		
		if (container.getBackground() != null && container.getBackground().getRotation() != null) {
			int oldItem = currentIndex;
			// Example for rotation 1 with 3 items: a start gives index 0, and later calls give 1,
			// 2, then 0.
			currentIndex = TransitionHelper.nextIndex(currentIndex, container.getBackground().getRotation(), backgroundItems.size(), start);
			
			BackgroundItem item = backgroundItems.get(currentIndex);
			if (item != null) {
				// On the first pass oldItem is -1 and getChildAt returns null, so there is no
				// outgoing view.
				TransitionHelper.animateBackgroundItem(this, oldItem == -1, item, backgroundLayout.getChildAt(oldItem), backgroundLayout.getChildAt(currentIndex));
			}
		} else {
			// With no rotation set, only the first image is shown and no timer is scheduled.
			backgroundLayout.getChildAt(0).setVisibility(View.VISIBLE);
		}
	}

	private void setupComponents() {
		if (!ListUtils.isEmpty(container.getComponentList())) {
			componentLayout = new LinearLayout(activity);
			componentLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			for (int i = 0; i < container.getComponentList().size(); i++) { 
				Component component = container.getComponentList().get(i);
				// Each component becomes a weighted frame in the horizontal row.
				ComponentFrameLayout compFrame = new ComponentFrameLayout(activity, fragment, component, enabled);
				componentLayout.addView(compFrame);
			}
			
			addView(componentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public void onTransitionDelay(long delay) {
		// A single item with zero delay schedules nothing, so the cycle stops there.
		if (backgroundItems.size() > 1 || delay > 0) {
			TransitionHelper.scheduleTransition(activity, this, delay);
		}
	}

	@Override
	public void onTransitionEnd() {
		// Continues the cycle without a start, so nextIndex advances from currentIndex.
		onBackgroundChanged(false);
	}

	@Override
	public void onGlobalLayout() {
		if (!ListUtils.isEmpty(backgroundItems)) {
			// If components exist, waits until their row has a non-zero size before loading.
			if (componentLayout == null || (componentLayout.getWidth() > 0 && componentLayout.getHeight() > 0)) {
				int currentWidth = backgroundLayout.getWidth();
				int currentHeight = backgroundLayout.getHeight();
				// Both dimensions must differ from the last load and be positive. On the first
				// pass the recorded sizes are 0, so any positive size qualifies.
				if (currentWidth != lastWidth && currentWidth > 0 && currentHeight != lastHeight && currentHeight > 0) {
					lastHeight = currentHeight;
					lastWidth = currentWidth;
					BackgroundViewHelper.loadBackgroundImages(activity, this, backgroundLayout, backgroundItems, backgroundLayout.getHeight());
					
					// Before API 16 only the older method name exists.
					if (Build.VERSION.SDK_INT < 16) {
		                getViewTreeObserver().removeGlobalOnLayoutListener(this);
		            } else {
		                getViewTreeObserver().removeOnGlobalLayoutListener(this);
		            }
				}
			}
		} else {
			// With no background items there is nothing to load, so the listener is removed on the
			// first pass.
			if (Build.VERSION.SDK_INT < 16) {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
		}
	}
}
