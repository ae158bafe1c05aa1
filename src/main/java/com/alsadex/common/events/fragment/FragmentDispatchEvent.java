package com.alsadex.common.events.fragment;

import android.support.v4.app.Fragment;

/**
 * Bus event: the fragment the main activity is to show once it can.
 */
public class FragmentDispatchEvent {

    public final Fragment fragment;

    public FragmentDispatchEvent(Fragment fragment) {
        this.fragment = fragment;
    }
}
