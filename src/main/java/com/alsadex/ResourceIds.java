package com.alsadex;

/**
 * Attribute sets read by the app's views, as obtainStyledAttributes takes them.
 */
public final class ResourceIds {

    public static final class Styleable {

        /** BottomBarView: index 0 is android:theme, the theme its content is built with. */
        public static final int[] BottomBarView = {android.R.attr.theme};
    }
}
