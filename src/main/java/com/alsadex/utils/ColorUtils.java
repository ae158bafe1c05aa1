/*
 * Static helpers for ARGB colour ints: parsing colour text, luminance tests, channel scaling and
 * averaging, and applying a colour to a drawable or to HTML text. There are two parsing routes.
 * parseColorName tries the lowercase namedColors table, then an integer literal, and falls back to
 * white. The hex parsers go through Color.parseColor and fall back to a caller-supplied default.
 */
package com.alsadex.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.Html;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Random;

public class ColorUtils {

    private final static Random random = new Random();

    /**
     * Averages each RGB channel with integer division. Alpha is dropped and Color.rgb makes the
     * result opaque, so pure red and pure blue give (127, 0, 127).
     */
    public static final int mixColors(int color1, int color2) {
        int r1 = Color.red(color1),
                g1 = Color.green(color1),
                b1 = Color.blue(color1);
        int r2 = Color.red(color2),
                g2 = Color.green(color2),
                b2 = Color.blue(color2);

        int newColor = Color.rgb((r1 + r2) / 2, (g1 + g2) / 2, (b1 + b2) / 2);
        return newColor;
    }

    /**
     * Needs a non-null name, which is lowercased for the table lookup. Other text is read as a
     * literal whose value becomes the colour int as is, with no alpha added: "255" gives
     * 0x000000FF.
     */
    public static int parseColorName(String colorName) {
        int colorInt = Color.WHITE;
        Integer drawableId = namedColors.get(colorName.toLowerCase());
        if (drawableId != null) {
            colorInt = (int)drawableId;
        } else  {
            try {
                // An empty string throws IndexOutOfBoundsException at charAt(0), and bad digits or
                // values beyond int range throw NumberFormatException. Both are swallowed, so the
                // result stays white.
                colorInt = parseIntegerLiteral(colorName, colorInt);
            } catch (NumberFormatException | IndexOutOfBoundsException ignored) {
            }
        }
        return colorInt;
    }

    /**
     * Parses a decimal, octal ("0" prefix) or hexadecimal ("0x" or "#" prefix) literal, optionally negative.
     */
    public static final int parseIntegerLiteral(CharSequence value, int defaultValue) {
        if (value == null)
            return defaultValue;

        final String s = value.toString();
        final int length = s.length();
        boolean negative = false;
        int start = 0;
        int radix;

        if ('-' == s.charAt(0)) {
            negative = true;
            start = 1;
        }

        // A lone "0" or "-0" returns 0 at once, since reading the next character would run past
        // the end. Any other leading zero means octal, so "017" gives 15.
        if ('0' == s.charAt(start)) {
            if (start == (length - 1)) {
                return 0;
            }
            char nextChar = s.charAt(start + 1);

            if ('x' == nextChar || 'X' == nextChar) {
                radix = 16;
                start += 2;
            } else {
                radix = 8;
                start += 1;
            }
        } else if ('#' == s.charAt(start)) {
            radix = 16;
            start += 1;
        } else {
            radix = 10;
        }
        // Example: "-0x1F" skips "-0x", parses "1F" in radix 16 to 31 and returns -31.
        return Integer.parseInt(s.substring(start), radix) * (negative ? -1 : 1);
    }

    public static int parseNonTransparentColor(String hexColor, int defaultColor) {
        int parsedColor = parseColorKeepAlpha(hexColor, defaultColor);
        // Returns 0 whenever the alpha byte is zero, so "#00FF0000" gives 0. A fallback
        // defaultColor goes through the same check.
        int a = parsedColor & 0xFF000000;
        int newColor = a == 0 ? 0 : parsedColor;
        return newColor;
    }

    public static int parseColorWithOptionalAlpha(String hexColor, int defaultColor, boolean keepAlpha) {
        if (!TextUtils.isEmpty(hexColor)) {
            try {
                // A missing '#' is added so bare "FF0000" parses. Color.parseColor takes six hex
                // digits as opaque, or eight with alpha first. A name such as "red" becomes "#red"
                // and lands in the catch.
                String colorString = hexColor.startsWith("#") ? hexColor : "#" + hexColor;
                int color = Color.parseColor(colorString);
                if (!keepAlpha) {
                    // Forces the alpha byte to FF, so "#80FF0000" gives 0xFFFF0000.
                    color = color | 0xFF000000;
                }
                return color;
            } catch (Exception ignore) {
                timber.log.Timber.w(ignore, "Cannot parse color %s", hexColor);
            }
        }

        return defaultColor;
    }

    /** The colour made opaque, or defaultColor when it is missing or malformed. */
    public static int parseColor(String hexColor, int defaultColor) {
        return parseColorWithOptionalAlpha(hexColor, defaultColor, false);
    }

    public static int parseColorKeepAlpha(String hexColor, int defaultColor) {
        return parseColorWithOptionalAlpha(hexColor, defaultColor, true);
    }

    public static boolean isLightColor(final int color) {
        // Pure green (0.7152) counts as light, while pure red (0.2126) and pure blue (0.0722)
        // count as dark.
        return luminance(color) > 0.5;
    }

    public static double luminance(int color) {
        // The weights sum to 1, so results run from 0.0 for black to 1.0 for white. Channels are
        // used as stored, with no gamma step.
        return 0.2126 * ((double)Color.red(color)/255) + 0.7152 * ((double)Color.green(color)/255) +
                0.0722 * ((double)Color.blue(color)/255);
    }

    public static boolean isDarkerThan(int color1, int color2) {
        return luminance(color1) < luminance(color2);
    }

    /**
     * @return darker version of specified <code>color</code>.
     */
    public static int darken(final int color) {
        return scaleRgb(color, 0.8f);
    }

    public static int scaleRgb(final int color, final float factor) {
        final int a = Color.alpha(color);
        final int r = Color.red(color);
        final int b = Color.blue(color);
        final int g = Color.green(color);
        // Each channel is multiplied and truncated, and alpha is kept, so darken turns a channel
        // of 200 into 160. Results stay within 0..255 only for factors from 0 to 1.
        return Color.argb(a, (int)(r * factor),
                (int)(g * factor),
                (int)(b * factor));
    }

    public static int scaleAlpha(final int color, final float factor) {
        final int a = Color.alpha(color);
        final int r = Color.red(color);
        final int b = Color.blue(color);
        final int g = Color.green(color);
        // Rounds to nearest where scaleAlphaFloor truncates: alpha 255 at factor 0.5 gives 128
        // here and 127 there.
        return Color.argb(Math.round(a * factor), r,g,b);
    }
    public static int scaleAlphaFloor(final int color, final float factor) {
        final int a = Color.alpha(color);
        final int r = Color.red(color);
        final int b = Color.blue(color);
        final int g = Color.green(color);
        return Color.argb((int)(a * factor), r,g,b);
    }

    public static void setDrawableColor(Drawable drawable, int colorInt) {
        if (drawable instanceof ShapeDrawable)
            ((ShapeDrawable)drawable).getPaint().setColor(colorInt);
        else if (drawable instanceof GradientDrawable)
            ((GradientDrawable)drawable).setColor(colorInt);
        else if (drawable instanceof ColorDrawable)
            ((ColorDrawable)drawable).setColor(colorInt);
        else if (drawable instanceof BitmapDrawable) {
            // mutate() gives this drawable its own state, so the SRC_IN filter, which paints
            // colorInt through the bitmap's alpha, does not reach other drawables sharing the
            // resource. Drawable types not listed above are left unchanged.
            drawable.mutate();
            drawable.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
        }
    }

    public static CharSequence colorText(CharSequence text, int colorInt) {
        // Masks off alpha and prints six uppercase hex digits, so 0xFF1A2B3C becomes "1A2B3C". The
        // text goes into the font tag as given and is parsed by Html.fromHtml.
        String colorString = String.format("%06X", (0xFFFFFF & colorInt));
        return Html.fromHtml(String.format("<font color='#%s'>%s</font>", colorString, text));
    }

    private final static HashMap<String, Integer> namedColors = new HashMap<String, Integer>();
    static {
        namedColors.put("black", Color.BLACK);
        namedColors.put("darkgray", Color.DKGRAY);
        namedColors.put("gray", Color.GRAY);
        namedColors.put("lightgray", Color.LTGRAY);
        namedColors.put("white", Color.WHITE);
        namedColors.put("red", Color.RED);
        namedColors.put("green", Color.GREEN);
        namedColors.put("blue", Color.BLUE);
        namedColors.put("yellow", Color.YELLOW);
        namedColors.put("cyan", Color.CYAN);
        namedColors.put("magenta", Color.MAGENTA);
        namedColors.put("aqua", 0xFF00FFFF);
        namedColors.put("fuchsia", 0xFFFF00FF);
        namedColors.put("darkgrey", Color.DKGRAY);
        namedColors.put("grey", Color.GRAY);
        namedColors.put("lightgrey", Color.LTGRAY);
        namedColors.put("lime", 0xFF00FF00);
        namedColors.put("maroon", 0xFF800000);
        namedColors.put("navy", 0xFF000080);
        namedColors.put("olive", 0xFF808000);
        namedColors.put("purple", 0xFF800080);
        namedColors.put("silver", 0xFFC0C0C0);
        namedColors.put("teal", 0xFF008080);
    }
}
