package com.alsadex.common.events.fragment;

import android.support.v4.app.Fragment;

/**
 * Bus event: the main activity is to push this fragment under this tag.
 */
public class FragmentAddEvent {

    public final Fragment fragment;
    public final String tag;

    public FragmentAddEvent(Fragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }
}
