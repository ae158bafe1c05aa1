/*
 * Formats one date, or a range of two dates, as text using a time zone, locale, style code and
 * 12/24-hour choice held by each instance. format picks the path: a lone non-null date goes to
 * formatSingle, a range that falls on one day in the zone goes to formatCompactRange, and any
 * other range goes to formatFullRange. Both range paths fall back to formatSingle when the two
 * dates are equal. Each path builds fresh DateFormat objects on every call, may rewrite their
 * patterns to 24-hour form, and joins the two parts with " - ". The nested Builder supplies
 * defaults and can read the locale and hour format from an Android Context.
 */
package com.alsadex.utils;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateRangeFormatter {

    /**
     * Used both for the same-day test in format and for every part that gets formatted.
     */
    private TimeZone timeZone;
    /**
     * Any value other than 0, 1 or 2 leaves every DateFormat null, so formatSingle returns null
     * and formatPart returns null for each range side.
     */
    private int style;
    private Locale locale;
    /**
     * When true, each SimpleDateFormat pattern is rewritten by turning h into H and deleting a, so
     * a pattern like "h:mm a" becomes "H:mm " with a trailing space.
     */
    private boolean use24Hour;

    public DateRangeFormatter(TimeZone timeZone, int style, Locale locale, boolean use24Hour) {
        this.timeZone = timeZone;
        this.style = style;
        this.locale = locale;
        this.use24Hour = use24Hour;
    }

    /**
     * Returns null only when both dates are null; when just one is null, the other is formatted
     * alone, so format(null, d) gives formatSingle(d).
     */
    public String format(Date start, Date end) {
        if (start == null && end == null)
            return null;
        else if (start == null || end == null)
            return formatSingle(start != null ? start : end);
        else if (DateFormatUtils.isSameDayInZone(start, end, timeZone))
            return formatCompactRange(start, end);
        else
            return formatFullRange(start, end);
    }

    /**
     * Reached when the dates fall on different days, so both ends get the same full format; for
     * style 2 that is a medium date plus a short time on each side.
     */
    private String formatFullRange(Date start, Date end) {
        String formatted;
        if (start.equals(end)) {
            formatted = formatSingle(start);
        } else {
            DateFormat startFormat = null;
            DateFormat endFormat = null;

            // Style: 0 = date, 1 = time, 2 = date and time
            switch (style) {
                case 0:
                    startFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
                    endFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
                    break;
                case 1:
                    startFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
                    endFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
                    break;
                case 2:
                    startFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale);
                    endFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale);
                    break;
                default:
                    break;
            }
            if (use24Hour) {
                if (startFormat instanceof SimpleDateFormat) {
                    String str = ((SimpleDateFormat) startFormat).toPattern();
                    // The toPattern output of the localized instance is edited as a string and
                    // then recompiled into a new SimpleDateFormat in the same locale.
                    str = str.replaceAll("h", "H").replaceAll("a", "");
                    startFormat = new SimpleDateFormat(str, locale);
                }
                if (endFormat instanceof SimpleDateFormat) {
                    String str = ((SimpleDateFormat) endFormat).toPattern();
                    str = str.replaceAll("h", "H").replaceAll("a", "");
                    endFormat = new SimpleDateFormat(str, locale);
                }
            }
            // formatPart applies timeZone to each side separately and returns null for a side
            // whose format is null.
            formatted = StringUtils.join(" - ", new String[]{formatPart(startFormat, start), formatPart(endFormat, end)});
        }
        return formatted;
    }

    /**
     * Same-day ranges drop the repeated date from the end: for style 2 the start shows a long date
     * and short time while the end shows only a short time, and for style 1 both sides show times.
     */
    private String formatCompactRange(Date start, Date end) {
        String formatted;
        if (start.equals(end)) {
            formatted = formatSingle(start);
        } else {
            DateFormat startFormat = null;
            DateFormat endFormat = null;

            // Style: 0 = date, 1 = time, 2 = date and time
            switch (style) {
                case 0:
                    startFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
                    break;
                case 1:
                    startFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
                    endFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
                    break;
                case 2:
                    startFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale);
                    endFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
                    break;
                default:
                    break;
            }
            if (use24Hour) {
                if (startFormat instanceof SimpleDateFormat) {
                    String str = ((SimpleDateFormat) startFormat).toPattern();
                    str = str.replaceAll("h", "H").replaceAll("a", "");
                    startFormat = new SimpleDateFormat(str, locale);
                }
                if (endFormat instanceof SimpleDateFormat) {
                    String str = ((SimpleDateFormat) endFormat).toPattern();
                    str = str.replaceAll("h", "H").replaceAll("a", "");
                    endFormat = new SimpleDateFormat(str, locale);
                }
            }
            formatted = StringUtils.join(" - ", new String[]{formatPart(startFormat, start), formatPart(endFormat, end)});
        }
        return formatted;
    }

    /**
     * Returns null when either the format or the date is null; otherwise DateFormatUtils formats
     * the date in this instance's zone.
     */
    private String formatPart(DateFormat format, Date date) {
        return (format != null && date != null) ?
                DateFormatUtils.formatDateWithFormat(date, timeZone, format) : null;
    }

    /**
     * Unlike the range paths, style 2 here uses a medium time rather than a short one.
     */
    private String formatSingle(Date date) {
        DateFormat format = null;

        // Style: 0 = date, 1 = time, 2 = date and time
        switch (style) {
            case 0:
                format = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
                break;
            case 1:
                format = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
                break;
            case 2:
                format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
                break;
            default:
                break;
        }

        if (format == null) {
            return null;
        } else {
            if (use24Hour && format instanceof SimpleDateFormat) {
                String str = ((SimpleDateFormat) format).toPattern();
                str = str.replaceAll("h", "H").replaceAll("a", "");
                format = new SimpleDateFormat(str, locale);
            }
            // The zone is set on the fresh format before formatting; without it the output would
            // use the JVM default zone.
            format.setTimeZone(timeZone);
            return format.format(date);
        }
    }

    /**
     * Defaults are the device's default zone and locale, style 2, and 12-hour output; build
     * rejects a null zone through Preconditions.checkNotNull.
     */
    public static class Builder {

        private TimeZone timeZone;
        private int style;
        private Locale locale;
        private boolean use24Hour;

        public Builder() {
            this.timeZone = TimeZone.getDefault();
            this.style = 2;
            this.locale = Locale.getDefault();
            this.use24Hour = false;
        }

        public DateRangeFormatter build() {
            Preconditions.checkNotNull(timeZone, "TimeZone cannot be null");
            return new DateRangeFormatter(timeZone, style, locale, use24Hour);
        }

        public Builder setTimeZone(TimeZone timeZone) {
            this.timeZone = timeZone;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        /**
         * Takes the locale from the Context configuration and sets use24Hour when that locale's
         * long time pattern contains H; if the instance is not a SimpleDateFormat, use24Hour keeps
         * its earlier value.
         */
        public Builder applyContext(Context context) {
            this.locale = context.getResources().getConfiguration().locale;

            DateFormat format = DateFormat.getTimeInstance(DateFormat.LONG, locale);
            if (format instanceof SimpleDateFormat) {
                String pattern = ((SimpleDateFormat) format).toPattern();
                this.use24Hour = pattern.contains("H");
            }

            return this;
        }

    }
}
