/*
 * Builds a two-line agenda date label. The first line is the weekday name and the second is day
 * and month, styled with one shared text appearance span. Whether the day or the month comes first
 * is decided by probing how the default locale writes a short date. A second entry point gives
 * each digit of a time string its own size, and both paths render a SpannableStringBuilder through
 * setText.
 */
package com.alsadex.common.ui.views.textviews;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alsadex.syt.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LnsListAgendaTextView extends TextView {

    /**
     * Created lazily by getBoldTextAppearanceSpan and reused by every later setDate call on this
     * view.
     */
    private TextAppearanceSpan boldDateSpan;

    public LnsListAgendaTextView(Context context) {
        this(context, null);
    }

    public LnsListAgendaTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LnsListAgendaTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * All three formatters use the given time zone and the default locale's language, producing
     * the weekday, a newline, then "dd MMMM" or "MMMM dd"; "dd" is zero-padded, so day five shows
     * as "05".
     */
    public void setDate(Date date, TimeZone timeZone) {

        SpannableStringBuilder ssb;

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        sdf.setTimeZone(timeZone);
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd");
        sdf2.setTimeZone(timeZone);
        SimpleDateFormat sdf3 = new SimpleDateFormat("MMMM");
        sdf3.setTimeZone(timeZone);

        String title1 = sdf.format(date);
        ssb = new SpannableStringBuilder(title1 != null ? title1 : "");

        // Drops a trailing newline from the weekday so the separator appended below is not
        // doubled.
        if (ssb.length() > 0) {
            if (ssb.charAt(ssb.length() - 1) == '\n') {
                ssb.delete(ssb.length() - 1, ssb.length());
            }
        }

        String title2 = "";
        if (isDayFirst(Locale.getDefault())) {
            title2 = sdf2.format(date) + " " + sdf3.format(date);
        } else {
            title2 = sdf3.format(date) + " " + sdf2.format(date);
        }
        if (!TextUtils.isEmpty(title2)) {
            // start is taken before the separator, so the bold span also covers the newline
            // joining the two lines.
            int start = ssb.length();
            if (ssb.length() > 0) {
                ssb.append('\n');
            }
            ssb.append(title2);
            if (ssb.length() > 0) {
                if (ssb.charAt(ssb.length() - 1) == '\n') {
                    ssb.delete(ssb.length() - 1, ssb.length());
                }
            }
            int end = ssb.length();
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at start takes the style and text
            // appended after end stays plain.
            if (end > start) ssb.setSpan(getBoldTextAppearanceSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        setText(ssb);
    }

    private TextAppearanceSpan getBoldTextAppearanceSpan() {
        if (boldDateSpan == null) {
            boldDateSpan = new TextAppearanceSpan(getContext(), R.style.TextView_Agenda_Date_Bold) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                }
            };
        }
        return boldDateSpan;
    }


    /**
     * Parses a fixed probe with day 10 and month 11, formats it in the locale's SHORT style and
     * compares where "10" and "11" appear. "10/11/12" gives 0 < 3, so day first. "11/10/12" gives
     * 3 > 0, so month first. A parse failure falls back to false, meaning month first.
     */
    private boolean isDayFirst(Locale locale) {
        boolean isDayFirst = false;
        String day = "10";
        String month = "11";
        String year = "12";
        String date = day + "." + month + "." + year;
        try {
            SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd.MM.yy");
            Date testDate = shortDateFormat.parse(date);
            DateFormat dateFormat = SimpleDateFormat.getDateInstance(
                    SimpleDateFormat.SHORT,
                    locale);
            String sdf = dateFormat.format(testDate);
            if (sdf.indexOf(day) < sdf.indexOf(month)) {
                isDayFirst = true;
            } else {
                isDayFirst = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isDayFirst;
    }

    /**
     * Each digit gets its own AbsoluteSizeSpan, sized in pixels from list_agenda_time_size, while
     * other characters keep the view's text size. For "10:30" spans cover indexes 0, 1, 3 and 4.
     */
    public void setTimeTemplate2(CharSequence time) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(time);
        for (int i = 0; i < time.length(); i++) {
            if (Character.isDigit(time.charAt(i))) {
                AbsoluteSizeSpan sizeDigitsSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.list_agenda_time_size));
                ssb.setSpan(sizeDigitsSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(ssb);
    }
}
