/*
 * A horizontal bar of up to three action buttons. The views must be inflated first; setActions can
 * come before or after inflation. setDetails and setValues supply the colour sources. Each button
 * is then coloured by its position from the design sheet, falling back to the theme.
 * triggerActionsOfType fires every action whose type matches.
 */
package com.alsadex.modules.lns.details.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;

import com.facebook.react.R;
import com.alsadex.ResourceIds;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.common.ui.views.textviews.TargetTextView;
import com.alsadex.models.DesignSheetLns;
import com.alsadex.models.LnsEntity;
import com.alsadex.modules.lns.details.actions.LnsAction;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.ColorUtils;

import java.util.List;

public class BottomBarView extends LinearLayout {

	private TargetTextView firstActionView;
	private TargetTextView secondActionView;
	private TargetTextView thirdActionView;
	private List<LnsAction> actions;
	private DesignSheetLns designSheet;
	private DesignTheme values;

	private boolean inflated = false;
	
	public BottomBarView(Context context) {
		this(context, null);
	}

	public BottomBarView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.toolbarStyle);
	}

	public BottomBarView(Context context, AttributeSet attrs,
			int defStyle) {
		// The themed context is resolved in a static helper because it must be passed to super,
		// before any instance state exists.
		super(resolveThemedContext(context, attrs, defStyle),attrs, defStyle);
		
		initLayout(getContext());
	}

	private static Context resolveThemedContext(Context context,AttributeSet attrs, int defStyle) {
        // Reads the first attribute of the BottomBarView styleable; a non-zero theme resource
        // wraps the context so the bar's children inflate with that theme, otherwise the caller's
        // context is used unchanged.
        TypedArray a = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.BottomBarView, defStyle, 0);
        final int customTheme = a.getResourceId(0, 0);
        Context themedContext = customTheme != 0
                ? new ContextThemeWrapper(context, customTheme)
                : context;
        a.recycle();
        return themedContext;
	}

	/**
	 * Stores the list by reference and restyles at once, though nothing is drawn until
	 * onFinishInflate has set inflated.
	 */
	public void setActions(List<LnsAction> actions) {
		this.actions = actions;
		updateActions();
	}
	
	private void initLayout(Context context) {
		setOrientation(HORIZONTAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		firstActionView = (TargetTextView) findViewById(com.alsadex.syt.R.id.bottom_bar_action1);
		secondActionView = (TargetTextView) findViewById(com.alsadex.syt.R.id.bottom_bar_action2);
		thirdActionView = (TargetTextView) findViewById(com.alsadex.syt.R.id.bottom_bar_action3);

		firstActionView.setVisibility(GONE);
		secondActionView.setVisibility(GONE);
		thirdActionView.setVisibility(GONE);
		
		// Set only after all three views are found and hidden, so updateActions never touches a
		// null button.
		inflated = true;

		// Applies any actions set before inflation finished.
		updateActions();
	}

	/**
	 * A null background leaves any earlier design sheet in place but still clears values.
	 */
	public void setDetails(LnsBackground background,LnsEntity entity) {
		if (background != null)
			designSheet = background.getDesignSheet(entity);
		
		setValues(background);
	}
	
	public void setValues(DesignTheme values) {
		this.values = values;
	}

	/**
	 * The whole bar is hidden for a null or empty list. Otherwise only the first three actions get
	 * buttons, and buttons past the list size are hidden. For example, two actions show buttons 1
	 * and 2 and hide button 3.
	 */
	private void updateActions() {
		if (!inflated)
			return;

		if (ListUtils.isEmpty(actions)) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			if (actions.size() >= 1)
				styleAction(firstActionView, 0);
			if (actions.size() >= 2)
				styleAction(secondActionView, 1);
			else
				secondActionView.setVisibility(GONE);
			if (actions.size() >= 3)
				styleAction(thirdActionView, 2);
			else
				thirdActionView.setVisibility(GONE);
		}
	}

	private void styleAction(TargetTextView view, int index) {
		LnsAction action = actions.get(index);
		// A null entry hides its button but keeps the later buttons in their own slots.
		if (action == null) {
			view.setVisibility(GONE);
		} else {
			// The icon takes the button's background colour and the circle its text colour, so the
			// icon reads as a cut-out inside a circle.
			view.setIconColor(getBackgroundColor(index));
			view.setCircleColor(getTextColor(index));
			
			view.setVisibility(VISIBLE);
			view.setTextColor(getTextColor(index));
			view.setBackgroundColor(getBackgroundColor(index));
			action.applyTo(view);
		}
	}

	/**
	 * Goes over the whole list, not just the three shown buttons; type must be non-null, and null
	 * entries are skipped.
	 */
	public void triggerActionsOfType(String type) {
		if (actions != null) {
			for (LnsAction action : actions) {
				if (action != null && type.equals(action.getAction().getType()))
					action.trigger();
			}
		}
	}
	
	/**
	 * Starts from 0, replaced by the theme text colour when values is set, then by the sheet's
	 * parsed colour when that string is non-empty; parse failure keeps the previous value.
	 */
	public int getTextColor(int pos)
	{
		int btnTextColor = 0;
		
		if (values != null) {
			btnTextColor = values.getTextColor();
		}
		
		if(designSheet != null)
		{
			// Positions are zero-based, so positions 0 and 2 (first and third buttons) use the Odd
			// colour and position 1 uses the Even one.
			if (pos%2 == 0) // Odd
			{
				if(!TextUtils.isEmpty(designSheet.getBtnTxtOddCol()))
					btnTextColor = ColorUtils.parseColorKeepAlpha(designSheet.getBtnTxtOddCol(), btnTextColor);
			}
			else // Even
			{
				if(!TextUtils.isEmpty(designSheet.getBtnTxtEvCol()))
					btnTextColor = ColorUtils.parseColorKeepAlpha(designSheet.getBtnTxtEvCol(), btnTextColor);
			}
		}

		
		return btnTextColor;
	}
	
	/**
	 * Same fallback chain as getTextColor, but the theme default is the header background colour.
	 */
	public int getBackgroundColor(int pos)
	{
		int btnBackgroundColor = 0;
		
		if (values != null) {
			btnBackgroundColor = values.getHeaderBackgroundColor();
		}
		
		if(designSheet != null)
		{
			if (pos%2 == 0) // Odd
			{
				if(!TextUtils.isEmpty(designSheet.getBtnBgOddCol()))
					btnBackgroundColor = ColorUtils.parseColorKeepAlpha(designSheet.getBtnBgOddCol(), btnBackgroundColor);
			}
			else // Even
			{
				if(!TextUtils.isEmpty(designSheet.getBtnBgEvCol()))
					btnBackgroundColor = ColorUtils.parseColorKeepAlpha(designSheet.getBtnBgEvCol(), btnBackgroundColor);
			}
		}
		
		return btnBackgroundColor;
	}
}
