/*
 * Joins a title and any number of subtitles into one newline-separated text and styles everything
 * after the title with one text appearance span. Empty subtitles are skipped and a single trailing
 * newline is trimmed. Subclasses can change the style by overriding getTextAppearanceSpan.
 */
package com.alsadex.common.ui.views.textviews;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alsadex.syt.R;

public class SubtitableTextView extends TextView {


    /**
     * Built on first use and reapplied to every later text this view sets.
     */
    protected TextAppearanceSpan subtitleSpan;

    public SubtitableTextView(Context context) {
        this(context, null);
    }

    public SubtitableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubtitableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * When title1 is already a SpannableStringBuilder it is edited in place, so the caller's
     * object gains the subtitles. Example: "A", "B", "", "C" gives "A\nB\nC", with the span over
     * indexes 1 to 5 including the separator newlines.
     */
    public void setTextWithSubtitles(CharSequence title1, CharSequence... titles) {
        SpannableStringBuilder ssb;
        if (title1 instanceof SpannableStringBuilder) {
            ssb = (SpannableStringBuilder) title1;
        } else {
            ssb = new SpannableStringBuilder(title1 != null ? title1 : "");
        }

        if (ssb.length() > 0) {
            if (ssb.charAt(ssb.length() - 1) == '\n') {
                ssb.delete(ssb.length() - 1, ssb.length());
            }
        }

        if (titles != null) {
            int start = ssb.length();

            for (CharSequence title : titles) {
                if (!TextUtils.isEmpty(title)) {
                    if (ssb.length() > 0) {
                        ssb.append('\n');
                    }
                    ssb.append(title);
                }
            }
            if (ssb.length() > 0) {
                if (ssb.charAt(ssb.length() - 1) == '\n') {
                    ssb.delete(ssb.length() - 1, ssb.length());
                }
            }
            int end = ssb.length();
            // If no subtitle is non-empty, end equals start and no span is set.
            if (end > start)
                ssb.setSpan(getTextAppearanceSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        setText(ssb);
    }

    protected TextAppearanceSpan getTextAppearanceSpan() {

        if (subtitleSpan == null) {
            subtitleSpan = new TextAppearanceSpan(getContext(), R.style.TextView_List_Subtitle) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                }
            };
        }
        return subtitleSpan;
    }

}
