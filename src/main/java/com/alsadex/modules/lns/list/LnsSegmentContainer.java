/*
 * Draws a list section header: the date read from the section's first cursor row, unless the host
 * hides dates, above a row of tabs for the host's enabled segments. After layout, a one-shot
 * SegmentLayoutListener sizes the tabs, attaches click handlers that highlight one tab and notify
 * the listener, and clicks a default tab. The default is chosen from the segment passed to bind(),
 * or else from how the current time relates to the section date and each segment's start and end.
 */
package com.alsadex.modules.lns.list;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.common.ui.views.layouts.LnsSegmentItemView;
import com.alsadex.models.Segments;
import com.alsadex.modules.lns.list.entity.EntityCursorAdapter;
import com.alsadex.syt.R;
import com.alsadex.utils.DateFormatUtils;
import com.alsadex.utils.DimensionUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class LnsSegmentContainer extends FrameLayout {

    protected LayoutInflater inflater;

    HorizontalScrollView segmentScroll;

    LinearLayout segmentContainer;

    protected Context context;

    TextView separatorText;

    /**
     * Date of the first cursor row, or null when none is read; it drives both the header text and
     * the default tab.
     */
    protected Date separatorDate;
    protected Segments selectedSegment;

    private OnSegmentSelectedListener listener;

    public LnsSegmentContainer(Context context) {
        this(context, null);
    }

    public LnsSegmentContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LnsSegmentContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        inflateViews();
    }

    public void inflateViews() {
        inflater.inflate(R.layout.list_separator_segment, this);

        separatorText = (TextView) findViewById(R.id.textView_list_separator);
        segmentScroll = (HorizontalScrollView) findViewById(R.id.horizontalscrollview_segments_container);
        segmentContainer = (LinearLayout) findViewById(R.id.linearLayout_segments_container);
    }

    /**
     * Moves the caller's non-null cursor to its first row. selectedSegment is stored last but is
     * only read when the layout listener fires later.
     */
    public void bind(EntityCursorAdapter adapter, Cursor cursor, OnSegmentSelectedListener listener, Segments selectedSegment) {
        this.listener = listener;

        cursor.moveToFirst();
        separatorDate = LnsCursorReader.readDateColumn4(cursor);

        setBackgroundColor(adapter.getBackgroundColor());
        separatorText.setBackgroundColor(adapter.getBackgroundColor());
        separatorText.setTextColor(adapter.getTextColor());

        segmentScroll.setBackgroundColor(adapter.getBackgroundColor());

        if (!adapter.getHostListener().isDateHidden()) {
            // The short date style depends on the device locale and is formatted in the adapter's
            // time zone.
            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
            df.setTimeZone(adapter.getTimeZone());

            String currentCardDate;
            if (separatorDate == null) {
                currentCardDate = "";
            } else {
                currentCardDate = df.format(separatorDate);
            }

            separatorText.setText(currentCardDate);
            separatorText.setVisibility(View.VISIBLE);
        } else {
            separatorText.setVisibility(GONE);
        }

        // Removes earlier tabs so a rebind does not append to them.
        clearSegments();
        for (Segments segment : adapter.getHostListener().getEnabledSegments()) {
            LnsSegmentItemView itemView = new LnsSegmentItemView(context);
            itemView.setText(segment.getName());
            itemView.setDesign(adapter.getHostProvider());
            segmentContainer.addView(itemView);
        }
        // Click handlers pair child i with segments.get(i). This assumes getEnabledSegments returns the
        // same list, in the same order, as in the loop above.
        segmentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new SegmentLayoutListener(segmentScroll, segmentContainer, adapter.getHostListener().getEnabledSegments()));

        this.selectedSegment = selectedSegment;
    }

    public int getSegmentCount() {
        return segmentContainer.getChildCount();
    }

    public void clearSegments() {
        segmentContainer.removeAllViews();
    }

    protected class SegmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private HorizontalScrollView scroll;

        private LinearLayout container;
        private List<Segments> segments;
        /**
         * At most three tabs share the visible width; any more scroll.
         */
        private int maxVisible = 3;

        public SegmentLayoutListener(HorizontalScrollView scroll, LinearLayout container, List<Segments> segments) {
            this.scroll = scroll;
            this.container = container;
            this.segments = segments;
        }

        @Override
        public void onGlobalLayout() {
            int height = scroll.getHeight();
            int width = scroll.getWidth();

            if (height == 0 || width == 0) {
                return;
            }

            // Example: width 900 px, 1 dp = 3 px and four tabs give viewCount 3 and (900 − 9) / 3
            // = 297 px per tab.
            int viewCount = Math.min(container.getChildCount(), maxVisible);

            if (container.getChildCount() <= maxVisible &&
                    container.getMeasuredWidth() <= width) {
                scroll.setFillViewport(true);
                for (int i = 0; i < container.getChildCount(); i++) {
                    View item = container.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item
                            .getLayoutParams();
                    params.width = 0;
                    params.height = LayoutParams.MATCH_PARENT;
                    params.weight = 1;
                    item.setLayoutParams(params);
                    setItemClick(item, segments.get(i));
                }
            }
            else {
                for (int i = 0; i < container.getChildCount(); i++) {
                    View item = container.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                    params.width = (width - DimensionUtils.dpToPx(1)
                            * viewCount) / viewCount;
                    params.height = LayoutParams.MATCH_PARENT;
                    item.setLayoutParams(params);
                    setItemClick(item, segments.get(i));
                }
            }

            // Clicks the chosen tab, so the listener hears about the default segment right after
            // layout.
            selectDefault();

            // unregister observer
            container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        /**
         * Highlights the clicked tab by identity, clears the others and reports the segment paired
         * with that tab.
         */
        private void setItemClick(final View item, final Segments segment) {
            item.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    for (int i = 0; i < container.getChildCount(); i++) {
                        View item = container.getChildAt(i);
                        if (item == v) {
                            // select item
                            ((LnsSegmentItemView) item).select();
                        } else {
                            // unselect other items
                            ((LnsSegmentItemView) item).unselect();
                        }
                    }
                    if (listener != null) {
                        listener.onSegmentSelected(segment);
                    }
                }
            });
        }

        /**
         * An explicitly selected segment wins, matched with equals() and falling back to tab 0.
         * Otherwise, on a day other than today, a past date picks the last tab and a future date
         * keeps tab 0. On today, a time before the first segment's start keeps 0, a time after the
         * last segment's end picks the last, and a time in between picks the first segment whose
         * start..end holds it, or 0 when it falls in a gap.
         */
        private void selectDefault() {
            int currentSegment = 0;
            if (selectedSegment != null) {
                for (int i = 0; i < segments.size(); i++) {
                    if (segments.get(i).equals(selectedSegment)) {
                        currentSegment = i;
                        break;
                    }
                }
            } else if (separatorDate != null) {
                Date now = new Date(System.currentTimeMillis());
                if (!DateFormatUtils.isSameDay(now, separatorDate)) {
                    if (now.compareTo(separatorDate) >= 0) {
                        currentSegment = segments.size() - 1;
                    }
                } else {
                    // Reads segments.get(0), so the same-day path needs at least one enabled
                    // segment.
                    if (now.compareTo(segments.get(0).getStartDate(now)) >= 0) {
                        if (now.compareTo(segments.get(segments.size() - 1).getEndDate(now)) <= 0) {
                            for (int i = 0; i < segments.size(); i++) {
                                if (now.compareTo(segments.get(i).getStartDate(now)) >= 0 &&
                                        now.compareTo(segments.get(i).getEndDate(now)) <= 0) {
                                    currentSegment = i;
                                    break;
                                }
                            }
                        } else {
                            currentSegment = segments.size() - 1;
                        }
                    }
                }
            }
            // Needs at least one tab, since getChildAt(0) returns null in an empty container.
            container.getChildAt(currentSegment).performClick();
        }
    }

    public interface OnSegmentSelectedListener {
        public void onSegmentSelected(Segments segment);
    }
}
