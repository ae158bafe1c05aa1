/*
 * Shows a horizontal strip of day items, one per calendar day found in a cursor, with previous and
 * next buttons. bind() groups each row's group key, a millisecond timestamp as text, by day in the
 * application time zone into ";"-joined strings and adds one LnsGroupItemView per group. Items are
 * only sized and made clickable after layout, by a one-shot GroupLayoutListener that then clicks a
 * default item. Every selection, whether by tap, button or default, goes through the item's click
 * handler, which updates selectedIndex, scrolls the strip and reports the group's first timestamp.
 */
package com.alsadex.modules.lns.list;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.common.ui.views.layouts.LnsGroupItemView;
import com.alsadex.modules.lns.list.entity.EntityCursorAdapter;
import com.alsadex.models.DesignListLns;
import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DateFormatUtils;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.DrawableUtils;
import com.alsadex.utils.ListUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LnsGroupContainer extends FrameLayout {

    private LayoutInflater inflater;
    private ImageView prevButton;
    private ImageView nextButton;
    private LinearLayout groupContainer;
    private HorizontalScrollView itemScrollView;
    private LinearLayout itemContainer;

    /**
     * Colour source for the strip and its items, set by setDesignProvider() or replaced on each
     * bind(); bind() dereferences it, so it must not be null there.
     */
    private LnsBackground design;

    public LnsGroupContainer(Context context) {
        this(context, null);
    }

    public LnsGroupContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LnsGroupContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setDesignProvider(LnsBackground design) {
        this.design = design;
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.lns_group_container, this);
        groupContainer = (LinearLayout) findViewById(R.id.linearLayout_group_container);
        itemScrollView = (HorizontalScrollView) findViewById(R.id.horizontalscrollview_group_item_container);
        itemContainer = (LinearLayout) findViewById(R.id.linearLayout_group_item_container);
        prevButton = (ImageView) findViewById(R.id.imageview_prev);
        nextButton = (ImageView) findViewById(R.id.imageview_next);

        prevButton.setOnClickListener(new PrevClickListener());
        nextButton.setOnClickListener(new NextClickListener());
    }

    private OnGroupSelectedListener groupListener;
    private GroupLayoutListener groupLayoutListener;

    /**
     * selectedDate is stored at the end, yet setDefaultItem() still sees it, because it is read
     * only when the layout listener registered here fires on a later layout pass.
     */
    public void bind(Cursor cursor, LnsBackground design, EntityCursorAdapter encursorAdapter, OnGroupSelectedListener listener, String selectedDate) {
        groupListener = listener;
        this.design = design;

        DesignListLns agendaDesign;
        if (this.design.getDesignListLns() != null) {
            agendaDesign = this.design.getDesignListLns();
        } else {
            agendaDesign = new DesignListLns();
        }

        groupContainer.setBackgroundColor(ColorUtils.parseColorKeepAlpha(agendaDesign.getBgOddCol(), 0));
        if (!TextUtils.isEmpty(agendaDesign.getTxtOddCol())) {
            Drawable drawable = prevButton.getDrawable();
            prevButton.setImageDrawable(DrawableUtils.tint(drawable, Color.parseColor(agendaDesign.getTxtOddCol())));
            // An empty BgOddCol leaves the buttons transparent, as it leaves the container.
            prevButton.setBackgroundColor(ColorUtils.parseColorKeepAlpha(agendaDesign.getBgOddCol(), 0));
            nextButton.setImageDrawable(DrawableUtils.tint(drawable, Color.parseColor(agendaDesign.getTxtOddCol())));
            nextButton.setBackgroundColor(ColorUtils.parseColorKeepAlpha(agendaDesign.getBgOddCol(), 0));
        }

        // Each entry holds one day's distinct timestamps, ordered as buildGroups() sorts them, for
        // example "1700000000000;1700003600000".
        List<String> groups = buildGroups(cursor, encursorAdapter);

        // Drops a listener still waiting from an earlier bind() so it cannot size the new items or
        // bind clicks with the old group list.
        if (groupLayoutListener != null) {
            itemContainer.getViewTreeObserver().removeGlobalOnLayoutListener(groupLayoutListener);
            groupLayoutListener = null;
        }

        if (!ListUtils.isEmpty(groups)) {
            itemContainer.removeAllViews();

            // "EEE dd" gives a short weekday and a two-digit day, such as "Mon 05", which is split
            // on the space into setDate()'s two arguments; it uses the same time zone as the
            // grouping.
            SimpleDateFormat sdfDate = new SimpleDateFormat("EEE dd");
            sdfDate.setTimeZone(Application.getInstance().getTimeZone());
            for (String group: groups) {
                LnsGroupItemView groupItemView = new LnsGroupItemView(getContext());
                groupItemView.setDesign(this.design);
                // Only a group's first timestamp is shown; the whole group string stays on the
                // item as its tag.
                String date = group.split(";")[0];
                String s = sdfDate.format(new Date(Long.parseLong(date)));
                String[] formattedDate = s.split(" ");
                groupItemView.setDate(formattedDate[0], formattedDate[1]);

                groupItemView.setTag(group);
                itemContainer.addView(groupItemView);
            }

            itemContainer.setVisibility(View.VISIBLE);
            // Item widths depend on the measured scroll view, so sizing, click wiring and the
            // default selection wait for the next global layout.
            groupLayoutListener = new GroupLayoutListener(groups);
            itemContainer.getViewTreeObserver().addOnGlobalLayoutListener(groupLayoutListener);
        } else {
            // With no groups, the previous item views are removed and the strip is hidden.
            itemContainer.removeAllViews();
            selectedIndex = -1;
            itemContainer.setVisibility(GONE);
        }

        this.selectedDate = selectedDate;
    }

    public void clear() {
        itemContainer.removeAllViews();
    }

    private String selectedDate;

    public interface OnGroupSelectedListener {
        public void onGroupSelected(String date);
    }

    /**
     * Walks every row from the first, moving the caller's cursor to the end, and puts each key in
     * the first group whose first timestamp falls on the same day in the application zone,
     * skipping exact duplicates; otherwise it starts a new group. Example: keys 1000, 5000, 1000
     * on one day give ["1000;5000"].
     */
    private List<String> buildGroups(Cursor cursor, EntityCursorAdapter cursorAdapter) {
        List<String> groups = new ArrayList<String>();

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
            }

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String date = String.valueOf(cursorAdapter.getGroupKey(cursor));
                    if (!TextUtils.isEmpty(date)) {
                        if (groups.size() == 0) {
                            groups.add(date);
                        } else {
                            boolean added = false;
                            for (int i = 0; i < groups.size(); i++) {
                                String[] existingDates = groups.get(i).split(";");
                                // The added flag lets a key join only the first matching group,
                                // even if later groups would also match.
                                if (!added && existingDates.length > 0 && isSameDayOf(existingDates[0], date)) {
                                    if (!Arrays.asList(existingDates).contains(date))
                                        groups.set(i, groups.get(i)+";"+date);
                                    added = true;
                                }
                            }
                            if (!added) groups.add(date);
                        }
                    }
                    cursor.moveToNext();
                }
            }
        }

        if (!ListUtils.isEmpty(groups)) {
            // Compares the whole strings as text, so the order matches numeric order of the first
            // timestamps only when they have the same number of digits.
            Collections.sort(groups, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareStrings((String)o1, (String)o2);
                }

                /**
                 * Compare lexicographically.
                 */
                public int compareStrings(String one, String two) {
                    return one.compareToIgnoreCase(two);
                }
            });
        }
        return groups;
    }

    /**
     * Both arguments must parse as long milliseconds, or Long.parseLong throws
     * NumberFormatException.
     */
    private boolean isSameDayOf(String existingDate, String currentDate) {
        Date existing = new Date(Long.parseLong(existingDate));
        Date current = new Date(Long.parseLong(currentDate));
        return DateFormatUtils.isSameDayInZone(existing, current, Application.getInstance().getTimeZone());
    }

    /**
     * Counts item views, so it is 0 after clear() or after a bind() with no groups.
     */
    public int getGroupCount() {
        return itemContainer.getChildCount();
    }

    public class PrevClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // With selectedIndex at -1 or 0 nothing happens.
            if (selectedIndex > 0) {
                selectItem(selectedIndex - 1, true);
            }
        }
    }

    public class NextClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // When nothing is selected (-1) and items exist, this selects the first item.
            if (selectedIndex < itemContainer.getChildCount() - 1) {
                selectItem(selectedIndex + 1, true);
            }
        }
    }

    /**
     * Registered once per bind(); it sizes every item, wires its click, makes the default
     * selection and then unregisters itself.
     */
    private class GroupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private List<String> groups;
        int maxVisible = 5;

        public GroupLayoutListener(List<String> groups) {
            this.groups = groups;
        }

        @Override
        public void onGlobalLayout() {
            HorizontalScrollView scroll = (HorizontalScrollView) itemContainer.getParent();
            int height = scroll.getHeight();
            int width = scroll.getWidth();

            // Before the scroll view has a size, returning keeps the listener registered, so it
            // runs again on the next layout pass.
            if (height == 0 || width == 0) {
                return;
            }

            int viewCount = Math.min(itemContainer.getChildCount(), maxVisible);

            // Up to five groups that fit share the visible width equally through weight 1.
            // Otherwise each item gets a fixed width so that exactly five fill the view and the
            // rest scroll: width 1000 px with 1 dp = 2 px gives (1000 − 10) / 5 = 198 px.
            if (groups.size() <= maxVisible && itemContainer.getMeasuredWidth() <= width) {
                scroll.setFillViewport(true);
                for (int i = 0; i < itemContainer.getChildCount(); i++) {
                    View item = itemContainer.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item
                            .getLayoutParams();
                    params.width = 0;
                    params.height = LayoutParams.MATCH_PARENT;
                    params.weight = 1;
                    item.setLayoutParams(params);
                    // The click reports the group's first timestamp, not the whole group string.
                    String date = groups.get(i).split(";")[0];
                    setItemClick(item, date);
                }
            }
            else {
                for (int i = 0; i < itemContainer.getChildCount(); i++) {
                    View item = itemContainer.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item
                            .getLayoutParams();
                    params.width = (width - DimensionUtils.dpToPx(1) * viewCount)
                            / viewCount;
                    params.height = LayoutParams.MATCH_PARENT;
                    item.setLayoutParams(params);
                    String date = groups.get(i).split(";")[0];
                    setItemClick(item, date);
                }
            }

            // This performs a click, so the listener is told about the default group as soon as
            // layout completes.
            setDefaultItem(groups);

            // unregister observer
            itemContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        /**
         * The handler finds the clicked view's index by identity, marks it selected and all others
         * unselected. Scrolling and notification happen only when a group listener is set.
         */
        private void setItemClick(final View item, final String date) {
            item.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    for (int i = 0; i < itemContainer.getChildCount(); i++) {
                        View item = itemContainer.getChildAt(i);
                        if (item == v) {
                            selectedIndex = i;
                            // select item
                            LnsGroupItemView itemView = (LnsGroupItemView) item;
                            itemView.select();
                        } else {
                            // unselect other items
                            ((LnsGroupItemView) item).unselect();
                        }
                    }
                    if (groupListener != null) {
                        // Clears the date passed to bind() once a selection has been made through
                        // a click.
                        selectedDate = "";
                        if (smoothScroll) scrollToView(v);
                        else new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToView(v);
                            }
                        }, 300);
                        groupListener.onGroupSelected(date);
                    }
                }
            });
        }
    }

    /**
     * Index of the selected item, or -1 when none is selected.
     */
    private int selectedIndex = -1;

    /**
     * Needs at least one group. With a stored date it scans from the last group down and stops at
     * a group on that day; before it stops, any group holding a future timestamp becomes the
     * candidate, so the earliest such group wins. Example: [past, future, future] with no match
     * gives 1, and no candidate gives 0. Without a date, today is used the same way, except that
     * now before the first group picks 0 and now after the last group's first timestamp picks the
     * last.
     */
    private void setDefaultItem(List<String> groups) {
        if (!TextUtils.isEmpty(selectedDate)) {
            selectedIndex = 0;
            for (int i = groups.size()-1; i >= 0; i--) {
                if (DateFormatUtils.isSameDayMillisStrings(groups.get(i).split(";")[0], selectedDate)) {
                    selectedIndex = i;
                    break;
                }
                for (String date : groups.get(i).split(";")) {
                    if (System.currentTimeMillis() < Long.parseLong(date)) {
                        selectedIndex = i;
                    }
                }
            }
            selectItem(selectedIndex);
        } else if (System.currentTimeMillis() < Long.parseLong(groups.get(0).split(";")[0])) {
            selectedIndex = 0;
            selectItem(selectedIndex);
        } else if (System.currentTimeMillis() > Long.parseLong(groups.get(groups.size()-1).split(";")[0])) {
            selectedIndex = groups.size()-1;
            selectItem(selectedIndex);
        } else {
            selectedIndex = 0;
            for (int i = groups.size()-1; i >= 0; i--) {
                if (DateFormatUtils.isSameDayMillis(Long.parseLong(groups.get(i).split(";")[0]), System.currentTimeMillis())) {
                    selectedIndex = i;
                    break;
                }
                for (String date : groups.get(i).split(";")) {
                    if (System.currentTimeMillis() < Long.parseLong(date)) {
                        selectedIndex = i;
                    }
                }
            }
            selectItem(selectedIndex);
        }
    }

    private void selectItem(int index) {
        selectItem(index, false);
    }

    /**
     * Shared by selectItem() and the click handler. Taps that bypass selectItem() use its current
     * value, and it is set back to true after each non-smooth scroll.
     */
    private boolean smoothScroll = true;

    /**
     * index must lie within 0..getChildCount() − 1, since getChildAt() returns null outside that
     * range.
     */
    private void selectItem(int index, boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
        itemContainer.getChildAt(index).performClick();
    }

    /**
     * Centres the view in the scroll window, clamped to the scrollable range. Example: content
     * 1200, window 1000, view at x = 800 with width 200 gives 900 − 500 = 400, clamped to max 200.
     */
    private void scrollToView(View view) {
        int max = itemContainer.getMeasuredWidth() - itemScrollView.getMeasuredWidth();
        int viewLeft = (int) view.getX() + view.getMeasuredWidth() / 2 - (itemScrollView.getMeasuredWidth() / 2);
        int scrollPos = Math.max(0, Math.min(max, viewLeft));
        if (smoothScroll) itemScrollView.smoothScrollTo(scrollPos, itemScrollView.getScrollY());
        else {
            itemScrollView.scrollTo(scrollPos, itemScrollView.getScrollY());
            smoothScroll = true;
        }
    }
}
