package com.alsadex.common.activity;

import android.view.View;

import com.alsadex.models.Redirect;

/**
 * The activity that opens what a configured Redirect (a top-bar item, a component) points to.
 */
public interface ActivityHolder {
    void onRedirectViewClicked(View v, Redirect redirect);
}
