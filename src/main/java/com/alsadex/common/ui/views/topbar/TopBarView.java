package com.alsadex.common.ui.views.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alsadex.models.TopBarItem;
import com.alsadex.syt.R;

/**
 * The configurable top bar: a row of TopBarItemView cells, one per TopBarItem row. The profile
 * cell (type 5) holds the unread badge. While a list's filter (3) or sort (4) popover is open, its
 * cell shows its selected icon and background.
 */
public class TopBarView extends LinearLayout {

    private Integer selectedType;

    public TopBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void clearItems() {
        removeAllViews();
        selectedType = null;
    }

    /** Adds a cell already set up from its row; the cell keeps the row's type. */
    public void addItem(TopBarItemView view, TopBarItem item) {
        addView(view);
    }

    /** The first cell of this type, or null. */
    public TopBarItemView getItem(int type) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TopBarItemView && Integer.valueOf(type).equals(((TopBarItemView) child).getType())) {
                return (TopBarItemView) child;
            }
        }
        return null;
    }

    /** Shows the profile cell's badge while something is unread. */
    public void setNotificationMark(int unread) {
        View badge = findViewById(R.id.badgeview_profile);
        if (badge != null) {
            badge.setVisibility(unread > 0 ? VISIBLE : GONE);
        }
    }

    /** The cell of this type takes its selected look; a cell selected before goes back. */
    public void setSelectedTab(int type) {
        if (selectedType != null && selectedType != type) {
            setButtonState(selectedType);
        }
        TopBarItemView item = getItem(type);
        if (selectedType == null && item != null) {
            item.toggleIcon();
            selectedType = type;
        }
    }

    /** The cell of this type goes back to its normal look if it was selected. */
    public void setButtonState(int type) {
        if (selectedType != null && selectedType == type) {
            TopBarItemView item = getItem(type);
            if (item != null) {
                item.toggleIcon();
            }
            selectedType = null;
        }
    }

    public void resetButtonState(int type) {
        setButtonState(type);
    }

    public void setMode(int type) {
        setButtonState(type);
    }
}
