/*
 * Checks roundToRightAngle against fixed angles: 45 gives 0 but 46 gives 90, 135 gives 180, 315
 * wraps to 0 and 450 to 90.
 */
package com.alsadex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Picture rotation snaps to the nearest right angle before an image is turned. */
public class RotationUtilsTest {

    @Test
    public void snapsToTheNearestRightAngle() {
        assertEquals(0, RotationUtils.roundToRightAngle(45));
        assertEquals(90, RotationUtils.roundToRightAngle(46));
        assertEquals(180, RotationUtils.roundToRightAngle(135));
        // 260 lies 10 from 270 and 80 from 180, so it snaps to 270.
        assertEquals(270, RotationUtils.roundToRightAngle(260));
        assertEquals(0, RotationUtils.roundToRightAngle(315));
        assertEquals(90, RotationUtils.roundToRightAngle(450));
        assertEquals(0, RotationUtils.roundToRightAngle(-90));
    }
}
