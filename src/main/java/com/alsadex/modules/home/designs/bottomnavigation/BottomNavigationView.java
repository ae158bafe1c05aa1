package com.alsadex.modules.home.designs.bottomnavigation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.models.BottomNavigationItem;
import com.alsadex.models.Redirect;
import com.alsadex.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The event's bottom navigation bar: one tab for each item up to the "more" item (the one whose
 * redirect toggles More, module type 0); the items after it are listed by MoreFragment.
 */
public class BottomNavigationView extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClicked(View tab, BottomNavigationItem item, int position);
    }

    private List<BottomNavigationItem> items = new ArrayList<>();
    private int morePosition = -1;
    private int currentItem = -1;
    private OnTabClickListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItems(List<BottomNavigationItem> items, OnTabClickListener listener) {
        this.items = items;
        this.listener = listener;
        morePosition = -1;
        for (int i = 0; i < items.size() && morePosition < 0; i++) {
            Redirect redirect = items.get(i).getRedirect();
            if (redirect != null && Integer.valueOf(4).equals(redirect.getType()) && Integer.valueOf(0).equals(redirect.getModuleType())) {
                morePosition = i;
            }
        }
        removeAllViews();
        int tabs = morePosition < 0 ? items.size() : morePosition + 1;
        for (int i = 0; i < tabs; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(items.get(i).getName());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BottomNavigationView.this.listener != null) {
                        BottomNavigationView.this.listener.onTabClicked(v, BottomNavigationView.this.items.get(position), position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentItem(currentItem);
    }

    public List<BottomNavigationItem> getItems() {
        return items;
    }

    /** Position of the "more" tab, -1 without one. */
    public int getMorePosition() {
        return morePosition;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects a tab; an item listed under More selects the "more" tab. */
    public void setCurrentItem(int position) {
        currentItem = position;
        int selectedTab = morePosition >= 0 && position > morePosition ? morePosition : position;
        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItem item = items.get(i);
            boolean selected = i == selectedTab;
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(selected);
            tab.setTextColor(selected ? ColorUtils.parseColorKeepAlpha(item.getTextSelectColor(), -3355444) : ColorUtils.parseColorKeepAlpha(item.getTextColor(), -12303292));
            tab.setBackgroundColor(selected ? ColorUtils.parseColorKeepAlpha(item.getBackgroundSelectColor(), -12303292) : ColorUtils.parseColorKeepAlpha(item.getBackgroundColor(), -3355444));
        }
    }

    /**
     * The item of a screen's redirect: the item with that very redirect, else the one opening the
     * same module, or for a screen of no module the home item (redirect type 0); -1 when none.
     */
    public int indexOf(Redirect redirect) {
        for (int i = 0; redirect != null && i < items.size(); i++) {
            if (redirect.isSameRedirect(items.get(i).getRedirect())) {
                return i;
            }
        }
        for (int i = 0; redirect != null && i < items.size(); i++) {
            Redirect itemRedirect = items.get(i).getRedirect();
            if (itemRedirect != null && (TextUtils.isEmpty(redirect.getModuleId())
                    ? Integer.valueOf(0).equals(itemRedirect.getType())
                    : redirect.getModuleId().equals(itemRedirect.getModuleId()))) {
                return i;
            }
        }
        return -1;
    }
}
