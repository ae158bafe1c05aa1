/*
 * Wraps a LinearLayout of action views in a HorizontalScrollView with no scroll bar. Callers fill
 * the row through getActionContainer and set the snap width through setItems; lifting the finger
 * scrolls smoothly to the nearest multiple of that width.
 */
package com.alsadex.modules.lns.details.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alsadex.modules.lns.details.actions.LnsAction;

import java.util.List;

/**
 * A row of action views that scrolls sideways and, when the finger lifts, settles on a whole
 * action.
 */
public class ScrollableHorizontalLinearLayout extends FrameLayout {

    private final HorizontalScrollView scrollView;
    private final LinearLayout actionContainer;
    /**
     * The width of one action in pixels; it is 0 until setItems is called, and snapping is off
     * while it is 0.
     */
    private int itemWidth;

    public ScrollableHorizontalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        actionContainer = new LinearLayout(context);
        scrollView.addView(actionContainer);
        addView(scrollView);
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && itemWidth > 0) {
                    // Rounds to the nearest whole action: scrollX 250 with width 100 gives
                    // round(2.5) = 3, so the row settles at 300.
                    int item = Math.round(scrollView.getScrollX() / (float) itemWidth);
                    scrollView.smoothScrollTo(item * itemWidth, 0);
                    // Consuming the lift keeps the scroll view from starting its own fling against
                    // the snap.
                    return true;
                }
                return false;
            }
        });
    }

    public LinearLayout getActionContainer() {
        return actionContainer;
    }

    public HorizontalScrollView getHorizontalScrollView() {
        return scrollView;
    }

    public void setItems(List<LnsAction> actions, int width) {
        // Only the width is kept; the caller adds the action views to the container itself.
        this.itemWidth = width;
    }
}
