package com.alsadex.libs.viewbadger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Replacement for the BadgeView library (not served; obfuscated names kept as the code calls
 * them): a TextView badge. setBadgePosition takes 1 top left, 2 top right, 3 bottom left, 4 bottom
 * right; a(horizontal, vertical) sets its margins; b() hides it; setTargetView(view) puts it in a
 * frame over the target (null: it stays where it is added).
 */
public class BadgeView extends TextView {

    private int badgePosition = 2;
    private int horizontalMargin;
    private int verticalMargin;

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBadgePosition(int position) {
        this.badgePosition = position;
        applyLayout();
    }

    public void a(int horizontalMargin, int verticalMargin) {
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
        applyLayout();
    }

    public void b() {
        setVisibility(View.GONE);
    }

    public void setTargetView(View target) {
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        parent.addView(frame, index, targetParams);
        frame.addView(target);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        frame.addView(this);
        applyLayout();
    }

    private void applyLayout() {
        if (!(getParent() instanceof FrameLayout)) {
            return;
        }
        int vertical = badgePosition <= 2 ? Gravity.TOP : Gravity.BOTTOM;
        int horizontal = badgePosition % 2 == 1 ? Gravity.LEFT : Gravity.RIGHT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, vertical | horizontal);
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        setLayoutParams(params);
    }
}
