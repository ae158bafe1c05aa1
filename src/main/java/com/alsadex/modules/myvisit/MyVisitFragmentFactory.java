package com.alsadex.modules.myvisit;

import android.support.v4.app.Fragment;

/**
 * Builds my visit; a locked one shows only why it is locked.
 */
public class MyVisitFragmentFactory {

    public static Fragment create(boolean locked) {
        return MyVisitFragment.newInstance(locked);
    }
}
