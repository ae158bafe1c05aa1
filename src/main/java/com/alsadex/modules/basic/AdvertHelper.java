package com.alsadex.modules.basic;

import android.view.View;

import com.alsadex.common.ui.views.imageviews.AdvertImageView;
import com.alsadex.data.AuthParams;

/**
 * Stand-in for the advert service (not rebuilt here): a screen's TOP or BOT banner slot gets no
 * advert, so it stays hidden.
 */
public class AdvertHelper {

    private AdvertImageView view;

    public void bind(GEBasicFragment fragment, AuthParams model, AdvertImageView view, String slot) {
        this.view = view;
        refresh();
    }

    public void refresh() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void release() {
        view = null;
    }
}
