/*
 * Builds a vertical pair of text views in code and colours the tab from a DesignListLns. unselect
 * uses the odd-row background and text colours, and select uses the highlight ones, each resolved
 * through ColorUtils with a fixed colour passed alongside. Both also set the view's selected
 * state, so state-aware drawables follow.
 */
package com.alsadex.common.ui.views.layouts;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.models.DesignListLns;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DimensionUtils;

/**
 * One day tab of the agenda day strip: the weekday above the day of the month. Its colours come
 * from the module's list design: the odd-row colours, or the highlight colours while selected.
 */
public class LnsGroupItemView extends LinearLayout {

    private final TextView weekdayView;
    private final TextView dayView;
    /**
     * Starts empty so colours can be resolved before any design is set.
     */
    private DesignListLns design = new DesignListLns();

    public LnsGroupItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(4));
        weekdayView = new TextView(context);
        weekdayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        dayView = new TextView(context);
        dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(weekdayView);
        addView(dayView);
        // New tabs start in the unselected look.
        unselect();
    }

    public void setDesign(LnsBackground background) {
        // A null background, or one without a list design, falls back to an empty design. The tab
        // is then shown unselected, so a selected tab needs select() again after this call.
        design = background != null && background.getDesignListLns() != null ? background.getDesignListLns() : new DesignListLns();
        unselect();
    }

    public void setDate(String weekday, String dayOfMonth) {
        weekdayView.setText(weekday);
        dayView.setText(dayOfMonth);
    }

    public void select() {
        show(ColorUtils.parseColorKeepAlpha(design.getBgHighCol(), 0x33000000), ColorUtils.parseColorKeepAlpha(design.getTxtHighCol(), Color.BLACK));
        setSelected(true);
    }

    public void unselect() {
        show(ColorUtils.parseColorKeepAlpha(design.getBgOddCol(), Color.TRANSPARENT), ColorUtils.parseColorKeepAlpha(design.getTxtOddCol(), Color.DKGRAY));
        setSelected(false);
    }

    private void show(int background, int text) {
        setBackgroundColor(background);
        weekdayView.setTextColor(text);
        // Both lines always share one text colour.
        dayView.setTextColor(text);
    }
}
