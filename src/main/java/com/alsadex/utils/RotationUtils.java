/*
 * Snaps degrees to a right angle after % 360: 46-134 give 90, 135-224 give 180, 225-314 give 270,
 * and all else gives 0. Java keeps the sign, so -90 gives 0.
 */
package com.alsadex.utils;

public class RotationUtils {

    public static int roundToRightAngle(int rotationDegrees) {
        rotationDegrees = rotationDegrees % 360;
        int angle;
        if (rotationDegrees > 45) {
            if (rotationDegrees < 135) {
                angle = 90;
            } else if (rotationDegrees < 225) {
                angle = 180;
            } else if (rotationDegrees < 315) {
                angle = 270;
            } else {
                angle = 0;
            }
        } else {
            angle = 0;
        }
        return angle;
    }

}
