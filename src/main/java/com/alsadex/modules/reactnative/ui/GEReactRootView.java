package com.alsadex.modules.reactnative.ui;

import android.content.Context;

import com.facebook.react.ReactRootView;

/**
 * React Native root view that tells its screen when it is added to a window, so the screen lays
 * out its padding around it; the top offset pads the view itself.
 */
public class GEReactRootView extends ReactRootView {

    public interface OnRootViewAddedListener {
        int getTopOffset();

        void applyLayoutPadding();
    }

    private OnRootViewAddedListener listener;

    public GEReactRootView(Context context) {
        super(context);
    }

    public void setReactRootViewAddedListener(OnRootViewAddedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            setPadding(getPaddingLeft(), listener.getTopOffset(), getPaddingRight(), getPaddingBottom());
            listener.applyLayoutPadding();
        }
    }
}
