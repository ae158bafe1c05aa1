package com.messagebar.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the MessageBar library (not served): make shows a bar with the text at the top
 * of the activity's content and removes it once its duration has passed; clearAll removes every
 * bar still shown.
 */
public class MessageBar extends TextView {

    public enum Duration {
        SHORT(2000),
        LONG(3500);

        final int millis;

        Duration(int millis) {
            this.millis = millis;
        }
    }

    private static final List<MessageBar> SHOWN = new ArrayList<>();

    private MessageBar(Context context, CharSequence text) {
        super(context);
        setText(text);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xE0333333);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    public static MessageBar make(Activity activity, CharSequence text, Duration duration) {
        final MessageBar bar = new MessageBar(activity, text);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        SHOWN.add(bar);
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                bar.dismiss();
            }
        }, duration.millis);
        return bar;
    }

    public static void clearAll() {
        for (MessageBar bar : new ArrayList<>(SHOWN)) {
            bar.dismiss();
        }
    }

    private void dismiss() {
        SHOWN.remove(this);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
