package com.alsadex.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Hands Back to what a fragment holds before the activity gets it.
 */
public class BackPressHelper {

    /**
     * Pops the fragment's own back stack, deepest child first; false when there was nothing to pop.
     */
    public static boolean onBackPressed(Fragment fragment) {
        FragmentManager children = fragment.getChildFragmentManager();
        for (Fragment child : children.getFragments()) {
            if (child != null && child.isVisible() && onBackPressed(child)) {
                return true;
            }
        }
        if (children.getBackStackEntryCount() > 0) {
            children.popBackStack();
            return true;
        }
        return false;
    }
}
