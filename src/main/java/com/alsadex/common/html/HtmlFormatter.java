package com.alsadex.common.html;

import android.text.Html;
import android.text.Spanned;

/**
 * HTML text from the event data as styled text.
 */
public class HtmlFormatter {

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html);
    }

    /** The styled text, a Spannable. */
    public static CharSequence format(String html) {
        return fromHtml(html);
    }
}
