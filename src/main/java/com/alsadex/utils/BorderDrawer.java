/*
 * The constructors turn a colour string, or a model's border or text colour, plus a widths string
 * read through MarginsHelper into one colour and four widths in top, right, bottom, left order.
 * applyTo wraps the view's current background in an inner Border drawable, which draws that
 * background first and then fills one rectangle along each side. Because a Border keeps the
 * drawable under it, applyTo unwraps an existing Border first, so borders never stack. setAlpha
 * and setFirst only affect later applyTo calls, since their values are read there and in Border's
 * constructor.
 */
package com.alsadex.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alsadex.models.BottomNavigationItem;
import com.alsadex.models.Component;
import com.alsadex.models.Container;

/**
 * Draws borders over a view's background: a colour and a width in dp per side, written
 * "top,right,bottom,left". Without widths a row gets a bottom line of 1 dp, and the first row
 * (setFirst) a top line as well.
 */
public class BorderDrawer {

    private final int color;
    private final int[] widths = new int[4];
    private int alpha = 255;
    private boolean first;

    /**
     * A bottom line only: the default for list rows.
     */
    public BorderDrawer(String color) {
        this(color, "0,0,1,0");
    }

    public BorderDrawer(String color, String widths) {
        this(parse(color), widths);
    }

    /** A component's border: its colour (with or without "#") on all sides, 1 dp. */
    public BorderDrawer(Component component) {
        this(ColorUtils.parseColorKeepAlpha(component.getBorder_color(), Color.TRANSPARENT), "1");
    }

    public BorderDrawer(Container container) {
        this(ColorUtils.parseColorKeepAlpha(container.getBorder_color(), Color.TRANSPARENT), "1");
    }

    /** A line under a bottom navigation row, in the row's text colour. */
    public BorderDrawer(BottomNavigationItem item, boolean selected) {
        this(ColorUtils.parseColorKeepAlpha(selected ? item.getTextSelectColor() : item.getTextColor(), Color.TRANSPARENT), "0,0,1,0");
    }

    /**
     * A null or unparseable colour string falls back to transparent, so no border shows instead of
     * an exception reaching the caller.
     */
    private static int parse(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    private BorderDrawer(int color, String widths) {
        this.color = color;
        MarginsHelper sides = new MarginsHelper(widths, ",");
        this.widths[0] = sides.getTop();
        this.widths[1] = sides.getRight();
        this.widths[2] = sides.getBottom();
        this.widths[3] = sides.getLeft();
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    /** Sets the borders over the view's own background; applying again replaces them. */
    public void applyTo(View view) {
        Drawable background = view.getBackground();
        if (background instanceof Border) {
            background = ((Border) background).under;
        }
        // For the first row with no top width, the bottom width is reused on top. For example,
        // "0,0,1,0" with setFirst(true) gives sides 1,0,1,0, while an explicit top width is kept
        // as is.
        int top = first && widths[0] == 0 ? widths[2] : widths[0];
        view.setBackground(new Border(background, new int[]{top, widths[1], widths[2], widths[3]}));
    }

    private class Border extends Drawable {
        final Drawable under;
        final int[] sides;
        final Paint paint = new Paint();

        Border(Drawable under, int[] sides) {
            this.under = under;
            this.sides = sides;
            paint.setColor(color);
            // Scales the colour's own alpha by the drawer's. A colour with alpha 128 and
            // setAlpha(128) paints at 128*128/255 = 64.
            paint.setAlpha(Color.alpha(color) * alpha / 255);
        }

        /**
         * The wrapped background must follow these bounds, or it would keep its old size when the
         * view is laid out again.
         */
        @Override
        protected void onBoundsChange(Rect bounds) {
            if (under != null) {
                under.setBounds(bounds);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            if (under != null) {
                under.draw(canvas);
            }
            Rect b = getBounds();
            // Each rectangle lies inside the bounds, so borders cover the edges of the background
            // rather than enlarging it. Where two sides meet, both paint the corner.
            canvas.drawRect(b.left, b.top, b.right, b.top + sides[0], paint);
            canvas.drawRect(b.right - sides[1], b.top, b.right, b.bottom, paint);
            canvas.drawRect(b.left, b.bottom - sides[2], b.right, b.bottom, paint);
            canvas.drawRect(b.left, b.top, b.left + sides[3], b.bottom, paint);
        }

        /**
         * Alpha set from outside replaces the scaled alpha computed in the constructor rather than
         * scaling it again.
         */
        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
