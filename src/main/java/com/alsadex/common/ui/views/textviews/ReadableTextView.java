package com.alsadex.common.ui.views.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alsadex.common.ui.views.interfaces.Readable;
import com.alsadex.syt.R;

public class ReadableTextView extends TextView implements Readable {

    private static final int[] READ_STATE_SET = {R.attr.state_read};

    /**
     * Whether the item has been read; unread items are shown in bold.
     */
    private boolean read = false;

    public ReadableTextView(Context context) {
        super(context);
    }

    public ReadableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passes the current typeface so only the style changes: read items turn normal, others bold,
     * and a font family set earlier is kept.
     */
    @Override
    public void setRead(boolean read) {
        this.read = read;
        setTypeface(getTypeface(), this.read ? Typeface.NORMAL : Typeface.BOLD);
    }
}
