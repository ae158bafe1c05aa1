package com.alsadex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Design colors parse with or without '#', keep or drop their alpha, and fall back when unreadable. */
@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

    @Test
    public void parsesDesignColorsAndFallsBackOnBadInput() {
        assertEquals(0x80FF0000, ColorUtils.parseColorKeepAlpha("80FF0000", 7));
        assertEquals(0xFFFF0000, ColorUtils.parseColorWithOptionalAlpha("#80FF0000", 7, false));
        assertEquals(7, ColorUtils.parseColorKeepAlpha("not a color", 7));
        assertEquals(7, ColorUtils.parseColorKeepAlpha("", 7));
    }
}
