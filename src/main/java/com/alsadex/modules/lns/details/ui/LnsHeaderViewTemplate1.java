/*
 * A header template with a large image behind the title, subtitle and leading view, plus a
 * horizontally scrolling row of action buttons. Measurement sizes the header to the larger of
 * image and text content. Layout then either anchors the text to the image's bottom or stretches
 * the image behind it. The contentOffset chosen in onLayout is kept and later read by isCollapsed.
 * dispatchDraw paints the children in a fixed order so the image stays underneath.
 */
package com.alsadex.modules.lns.details.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.common.ui.views.textviews.TargetTextView;
import com.alsadex.modules.lns.details.actions.LnsAction;
import com.alsadex.syt.R;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.DeviceUtils;
import com.alsadex.utils.DimensionUtils;

public class LnsHeaderViewTemplate1 extends LnsHeaderView {

	private LinearLayout actionContainer;

	@Override
	protected TextView createActionView(ViewGroup container) {
		return inflateActionView(container);
	}
	
	public LnsHeaderViewTemplate1(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.widget_lns_header_template_1;
	}

	@Override
	protected Drawable bitmapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(getResources(), bitmap);
	}
	
	@Override
	protected int getActionBarHeight() {
		// Without a top bar in the design theme, no space is reserved above the content.
		return designTheme.getTopBar() == null ? 0 : (int) getResources().getDimension(R.dimen.top_bar_height);
	}

	private ScrollableHorizontalLinearLayout actionsScroller;
	private HorizontalScrollView actionScrollView;
	private View headerShadow;
	private int contentOffset;
	
	@Override
	protected void initViews(Context context) {
		// The base class must inflate the layout first, since these lookups search its view tree.
		super.initViews(context);
		
		actionsScroller = (ScrollableHorizontalLinearLayout) findViewById(R.id.lns_details_actions_container);
		// The container and scroll view come from the scroller, so populateActions adds buttons
		// inside the scrolling area.
		actionContainer = actionsScroller.getActionContainer();
		actionScrollView = actionsScroller.getHorizontalScrollView();
		headerShadow = findViewById(R.id.lns_details_header_image_shadow);
	}

	protected TargetTextView inflateActionView(ViewGroup container) {
		return (TargetTextView) inflater.inflate(
				R.layout.widget_textview_lns_details_action_template_1, container,
				false);
	}
	
	@Override
	public void applyTheme() {

		titleView.setTextColor(Color.WHITE);
		subtitleView.setTextColor(Color.WHITE);
		
		// The odd theme colour goes into backgroundDrawable, while the view and backgroundView are
		// made transparent so the header image shows through.
		backgroundDrawable = new ColorDrawable(designTheme.getOddColor());
		setBackgroundColor(Color.TRANSPARENT);
		applyTextColor(actionContainer);

		backgroundView
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	@Override
	public void applyTextColor(View view) {
		// Colouring starts at index 0; nested children are coloured by their index within their
		// own parent, not by a running count.
		applyTextColorRecursive(view, 0);
	}
	
	private void applyTextColorRecursive(View view, int loopCount) {
		// Passing the sibling index keeps direct TextView children of actionContainer in step with
		// the per-position colours chosen in populateActions.
		if(view instanceof TextView)
			((TextView)view).setTextColor(getTextColor(loopCount));
		else if (view instanceof ViewGroup) 
		{
			for(int i=0; i<((ViewGroup)view).getChildCount(); i++)
			{
				applyTextColorRecursive(((ViewGroup)view).getChildAt(i), i);
			}
		}
	}

	@Override
	public void populateActions() {
		
		// Cleared first so that repeated calls do not stack duplicate buttons.
		actionContainer.removeAllViews();

		if (ListUtils.isEmpty(actions)) {
			footerView.setVisibility(GONE);
			headerShadow.setVisibility(GONE);
		} else {
			footerView.setVisibility(VISIBLE);
			headerShadow.setVisibility(VISIBLE);
			
			int actionElementWidth;
			// With more than three actions, each button takes 30% of screen width, so about three
			// fit and the rest scroll. Otherwise the screen is split evenly. For example, 1080 px
			// gives 324 px each for five actions and 540 px each for two. The list is non-empty
			// here, so the division is safe.
			if(actions.size() > 3)
			{
				actionElementWidth = (int)(DeviceUtils.getScreenWidth() * 0.30);
			}
			else{
				actionElementWidth = DeviceUtils.getScreenWidth() / actions.size();
			}
			
			actionsScroller.setItems(actions, actionElementWidth);
			
			for (int i = 0; i < actions.size(); i++) {
				LnsAction action = actions.get(i);

				TargetTextView actionView = inflateActionView(actionContainer);
				// Inflating with the container but without attaching gives LinearLayout params
				// whose width can be overridden.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionView.getLayoutParams();
				params.width = actionElementWidth;
				
				actionView.setTextColor(getTextColor(i));
				actionView.setBackgroundColor(getBackgroundColor(i));
				
				// Icon and circle take the swapped colours, as in the bottom bar.
				actionView.setIconColor(getBackgroundColor(i));
				actionView.setCircleColor(getTextColor(i));
						
				// Header styling runs before the icon and title are set here, so these two values
				// are the ones that stay.
				action.applyToHeader(actionView);
				
				int iconResId = action.getIconResId();
				if (iconResId != 0)
					actionView.setIconFromResource(getContext(), iconResId, 0);
				
				actionView.setText(action.getTitle());
				
				actionContainer.addView(actionView, params);
			}
		}
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mW = MeasureSpec.getSize(widthMeasureSpec);
		int mH = 0;

		int childWidthMeasureSpec;

		int verticalPadding = getPaddingTop() + getPaddingBottom();

		// With no entity the header collapses to zero height and nothing is measured.
		if (entity == null) {
			setMeasuredDimension(mW, 0);
		} else {
			if (headerImage.getVisibility() != View.GONE) {
				measureChild(headerImage, widthMeasureSpec, heightMeasureSpec);
				measureChild(headerShadow, widthMeasureSpec, heightMeasureSpec);
			}

			int textViewWidth = mW;
			int imageTopOffset = 0;

			if (leadingView.getVisibility() != View.GONE) {
				final MarginLayoutParams params = (MarginLayoutParams) leadingView
						.getLayoutParams();

				measureChild(leadingView, widthMeasureSpec, heightMeasureSpec);

				// The text column is narrowed by the leading view and its horizontal margins.
				// Without a header image, the leading view's full height also counts toward the
				// content height.
				textViewWidth = mW - leadingView.getMeasuredWidth()
						- params.leftMargin - params.rightMargin;
				if (headerImage.getVisibility() == View.GONE)
					imageTopOffset += leadingView.getMeasuredHeight()
							+ params.topMargin + params.bottomMargin;
			}

			int contentViewHeight = 0;
			if (titleView.getVisibility() != View.GONE) {
				final MarginLayoutParams params = (MarginLayoutParams) titleView
						.getLayoutParams();

				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(textViewWidth
						- params.leftMargin - params.rightMargin, MeasureSpec.AT_MOST);

				measureChild(titleView, childWidthMeasureSpec,
						heightMeasureSpec);

				contentViewHeight += titleView.getMeasuredHeight()
						+ params.topMargin + params.bottomMargin;

				if (subtitleView.getVisibility() == View.GONE
						&& footerView.getVisibility() == View.GONE) {
					// An extra 8 dp is added below the last text line when nothing follows it.
					contentViewHeight += DimensionUtils.dpToPx(8);
				}
			}

			if (subtitleView.getVisibility() != View.GONE) {
				final MarginLayoutParams params = (MarginLayoutParams) subtitleView
						.getLayoutParams();

				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(textViewWidth
						- params.leftMargin - params.rightMargin, MeasureSpec.AT_MOST);

				measureChild(subtitleView, childWidthMeasureSpec,
						heightMeasureSpec);

				contentViewHeight += subtitleView.getMeasuredHeight()
						+ params.topMargin + params.bottomMargin;

				if (footerView.getVisibility() == View.GONE) {
					contentViewHeight += DimensionUtils.dpToPx(8);
				}
			}

			// Height is the action bar, plus the taller of the leading view and the text block,
			// plus the item padding. For example, bar 0, text 100, padding 16 and vertical padding
			// 10 give 126. With a 300 px image the result is max(300, 116) + 10 = 310.
			if (headerImage.getVisibility() == View.GONE) {
				mH = actionBarHeight
						+ Math.max(imageTopOffset, contentViewHeight)
						+ (int) getResources().getDimension(
								R.dimen.list_item_padding_top_bottom)
						+ verticalPadding;
			} else {
				mH = actionBarHeight
						+ Math.max(imageTopOffset, contentViewHeight)
						+ (int) getResources().getDimension(
								R.dimen.list_item_padding_top_bottom);

				int imageH = headerImage.getMeasuredHeight();

				mH = Math.max(imageH, mH) + verticalPadding;
			}

			if (footerView.getVisibility() != View.GONE) {
				final MarginLayoutParams params = (MarginLayoutParams) footerView
						.getLayoutParams();
				measureChild(footerView, widthMeasureSpec, heightMeasureSpec);

				mH += params.topMargin + footerView.getMeasuredHeight()
						+ params.bottomMargin;
				// The width grows to the action row when that row is wider than the given size.
				mW = Math.max(mW, actionContainer.getMeasuredWidth());

			}

			setMeasuredDimension(mW, mH);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		// Children are positioned on every layout pass, whether or not the bounds changed.
		{

			int imageTopOffset = 0;

			if (leadingView.getVisibility() != View.GONE) {
				final MarginLayoutParams params = (MarginLayoutParams) leadingView
						.getLayoutParams();

				imageTopOffset += leadingView.getMeasuredHeight()
				+ params.topMargin + params.bottomMargin;
			}

			int contentViewHeight = 0;
			if (titleView.getVisibility() != View.GONE) {
				final MarginLayoutParams params = (MarginLayoutParams) titleView
						.getLayoutParams();

				contentViewHeight += titleView.getMeasuredHeight()
						+ params.topMargin + params.bottomMargin;

			}

			if (subtitleView.getVisibility() != View.GONE) {
				final MarginLayoutParams params = (MarginLayoutParams) subtitleView
						.getLayoutParams();

				contentViewHeight += subtitleView.getMeasuredHeight()
						+ params.topMargin + params.bottomMargin;

			}
			
			// The float dimension is truncated when added to the int height.
			contentViewHeight += getResources().getDimension(R.dimen.list_item_padding_top_bottom);
			
			if (headerImage.getVisibility() != View.GONE) {
				// If the content fits in the image below the action bar, the image keeps its size
				// and the content sits on its bottom. For example, image 400, bar 56 and content
				// 150 give contentOffset 250. Otherwise the image is stretched, and the content
				// starts just under the action bar.
				if(Math.max(imageTopOffset, contentViewHeight) <= headerImage.getMeasuredHeight()-actionBarHeight)	// Vu d'ensemble
				{
					headerImage.layout(l, 0, r,
							headerImage.getMeasuredHeight());
					contentOffset = headerImage.getMeasuredHeight() - Math.max(imageTopOffset, contentViewHeight);
				}
				else // Zoom léger
				{
					headerImage.layout(
							l,
							0,
							r,
							actionBarHeight + Math.max(headerImage.getMeasuredHeight(), Math.max(imageTopOffset, contentViewHeight)));
					
					contentOffset = actionBarHeight;
				}
				
				// The shadow starts where the content starts, so it darkens only the area behind
				// the text.
				headerShadow.layout(l, contentOffset, r, headerShadow.getMeasuredHeight());
			}
			else
			{
				headerImage.layout(l, 0, r, headerImage.getMeasuredHeight());
				contentOffset = actionBarHeight;
			}
			
			// The leading view uses its own left margin as an absolute x, not l. The text then
			// starts right after the leading view.
			int leftMargin = l;

			if (leadingView.getVisibility() != View.GONE) {
				final MarginLayoutParams params = (MarginLayoutParams) leadingView
						.getLayoutParams();

				leftMargin = params.leftMargin;

				leadingView.layout(
						leftMargin,
						contentOffset + params.topMargin,
						leftMargin + leadingView.getMeasuredWidth(),
						contentOffset + params.topMargin
						+ leadingView.getMeasuredHeight());

				leftMargin += leadingView.getMeasuredWidth();
			}

			int textViewTop = 0;

			if (titleView.getVisibility() != View.GONE) {
				final MarginLayoutParams params = (MarginLayoutParams) titleView
						.getLayoutParams();

				titleView.layout(
						leftMargin + params.leftMargin,
						contentOffset + params.topMargin,
						leftMargin + params.leftMargin
								+ titleView.getMeasuredWidth(),
								contentOffset + params.topMargin
								+ titleView.getMeasuredHeight());
				textViewTop += titleView.getMeasuredHeight()
						+ params.topMargin + params.bottomMargin;
			}

			if (subtitleView.getVisibility() != View.GONE) {
				final MarginLayoutParams params = (MarginLayoutParams) subtitleView
						.getLayoutParams();

				subtitleView.layout(
						leftMargin + params.leftMargin,
						contentOffset + textViewTop + params.topMargin,
						leftMargin + params.leftMargin
								+ subtitleView.getMeasuredWidth(),
								contentOffset +textViewTop + params.topMargin
						+ subtitleView.getMeasuredHeight());
			}

			if (footerView.getVisibility() != View.GONE) {
				final MarginLayoutParams headerParams = (MarginLayoutParams) footerView
						.getLayoutParams();

				// The footer is pinned to the bottom of the measured height, inset by its margins.
				footerView.layout(l + headerParams.leftMargin, getMeasuredHeight()
						- headerParams.bottomMargin
						- footerView.getMeasuredHeight(), r
						- headerParams.rightMargin,
						getMeasuredHeight() - headerParams.bottomMargin);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		
		// first draw headerImage so it remains the first background 
		if (entity != null) {
			
			// The children are drawn only by these calls, in this order: image and shadow first as
			// the backdrop, the leading view last so it sits on top.
			long drawingTime = getDrawingTime();
			
			if (headerImage.getVisibility() != View.GONE) {
				drawChild(canvas, headerImage, drawingTime);
				drawChild(canvas, headerShadow, drawingTime);
			}

			if (titleView.getVisibility() != View.GONE)
				drawChild(canvas, titleView, drawingTime);

			if (subtitleView.getVisibility() != View.GONE)
				drawChild(canvas, subtitleView, drawingTime);
			
			if (footerView.getVisibility() != View.GONE)
				drawChild(canvas, footerView, drawingTime);

			if (leadingView.getVisibility() != View.GONE)
				drawChild(canvas, leadingView, drawingTime);
		}
	}
	
	@Override
	protected boolean isCollapsed() {
		// Uses the contentOffset from the last layout. For example, with contentOffset 250 and a
		// bar of 56, the header counts as collapsed once scrollOffset drops below -194.
		return (contentOffset + scrollOffset) < actionBarHeight;
	}
}
