/*
 * Colours a single-line tab from a DesignListLns: odd-row colours when unselected and highlight
 * colours when selected. Each colour is resolved through ColorUtils with a fixed colour passed
 * alongside. The view's selected state is set to match.
 */
package com.alsadex.common.ui.views.layouts;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.models.DesignListLns;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DimensionUtils;

/**
 * One segment tab above an agenda list. Its colours come from the module's list design: the
 * odd-row colours, or the highlight colours while selected.
 */
public class LnsSegmentItemView extends TextView {

    private DesignListLns design = new DesignListLns();

    public LnsSegmentItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setPadding(DimensionUtils.dpToPx(16), DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(16), DimensionUtils.dpToPx(8));
        // New segments start unselected.
        unselect();
    }

    public void setDesign(LnsBackground background) {
        // Falls back to an empty design for a null background or a missing list design, then
        // resets to unselected. The chosen segment must be selected again after this call.
        design = background != null && background.getDesignListLns() != null ? background.getDesignListLns() : new DesignListLns();
        unselect();
    }

    public void select() {
        setBackgroundColor(ColorUtils.parseColorKeepAlpha(design.getBgHighCol(), 0x33000000));
        setTextColor(ColorUtils.parseColorKeepAlpha(design.getTxtHighCol(), Color.BLACK));
        setSelected(true);
    }

    public void unselect() {
        setBackgroundColor(ColorUtils.parseColorKeepAlpha(design.getBgOddCol(), Color.TRANSPARENT));
        setTextColor(ColorUtils.parseColorKeepAlpha(design.getTxtOddCol(), Color.DKGRAY));
        setSelected(false);
    }
}
