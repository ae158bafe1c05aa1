package com.alsadex.modules.lns.details.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

/**
 * The field list of a details screen, under a header that scrolls away with its first row and
 * comes back with it.
 */
public class QuickReturnStickyListView extends StickyListHeadersListView {

    public QuickReturnStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Rows pressed show the colour of the screen's actions. */
    public void setActionsColor(int color) {
        setSelector(new ColorDrawable(color));
    }

    /** Brings a row to the given distance from the top. */
    public void scrollToPosition(int position, int offsetFromTop) {
        setSelectionFromTop(position, offsetFromTop);
    }
}
