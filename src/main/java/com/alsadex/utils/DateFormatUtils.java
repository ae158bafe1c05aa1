/*
 * Formats Date values as localized text: single dates, times, weekday and month names, and
 * start-end ranges joined through a two-argument format pattern. It also compares and enumerates
 * calendar days. formatEncodedDateRange decodes epoch-millisecond fields, picks a zone from a
 * numeric mode and hands off to formatDateRangeWithPattern. formatDateTime and formatDate both
 * pass through formatDateWithFormat, which rewrites patterns for the device's 24-hour setting. Day
 * tests end in isSameCalendarDay, so the zone each Calendar is built with decides what counts as
 * the same day.
 */
package com.alsadex.utils;

import com.alsadex.Application;
import com.alsadex.syt.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DateFormatUtils {
    public static String formatDateRange(Date startDate, Date endDate, TimeZone timeZone) {
        // The from_X_to_X_dash resource must take the start text and end text as its two %s
        // arguments.
        return formatDateRangeWithPattern(startDate, endDate, timeZone, Application.getInstance().getString(R.string.from_X_to_X_dash));
    }

    public static String formatDateRangeWithPattern(Date startDate, Date endDate, TimeZone timeZone, String pattern) {

        DateFormat startDateFormat, endDateFormat;
        String day1 = "";
        String day2 = "";
        // Both variables start as one shared default-style instance, so the zone set just below
        // applies to both sides unless a branch replaces one.
        startDateFormat = endDateFormat = DateFormat.getDateInstance();
        if (timeZone != null) {
            startDateFormat.setTimeZone(timeZone);
        }
        if (startDate == null || endDate == null || startDate.compareTo(endDate) == 0) {
            // same date, or a missing date: the default format is used
        } else if (endDate != null && startDate.getMonth() == endDate.getMonth() && startDate.getYear() == endDate.getYear()) {
            // Same month and year: the start shows only its two-digit day, such as "05", and the
            // end keeps the full default format. These checks use Date's deprecated getters, which
            // read the default zone rather than timeZone.
            startDateFormat = new SimpleDateFormat("dd");
        } else if (endDate != null && startDate.getYear() == endDate.getYear()) {
            // Same year but different months: each side gets its own SHORT instance.
            startDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            endDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        }

        // Repeated because the branches above may have created formats that have no zone yet.
        if (timeZone != null) {
            startDateFormat.setTimeZone(timeZone);
            endDateFormat.setTimeZone(timeZone);
        }

        // A missing start gives "". A missing end, or an end equal to the start, gives the start
        // alone. Only two distinct dates are joined through pattern.
        if (startDate != null) {
            day1 = startDateFormat.format(startDate);
            if (endDate != null) {
                day2 = endDateFormat.format(endDate);
            }
            if (endDate != null && startDate.compareTo(endDate) != 0) {
                day1 = String.format(pattern, day1, day2);
            }
        }
        return day1;
    }

    public static String formatEncodedDateRange(String val, int dateTimezone, String customTimeZoneId) {
        String formattedDate = null;
        TimeZone tz = null;
        DateFormat dateFormat = DateFormat.getTimeInstance();
        String[] dates = StringUtils.split(val, String.valueOf('\u001d'));
        Date startDate = new Date();
        Date endDate = new Date();
        if (dates.length == 1) {
            try {
                // A single date uses SHORT style in the default zone. A non-numeric field is
                // logged and null is returned.
                dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
                startDate.setTime(Long.parseLong(dates[0]));
                formattedDate = dateFormat.format(startDate);
            }
            catch (Exception e) {
                timber.log.Timber.e(e, "Cannot parse");
            }
        } else if (dates.length == 3) {
            // Mode 1 and any unknown mode leave tz null, so the formats keep the default zone.
            // Mode 2 uses the default zone explicitly, and mode 3 uses customTimeZoneId, which
            // TimeZone.getTimeZone maps to GMT when the id is unknown.
            if (dateTimezone == 1) {
                // no changes
            } else if (dateTimezone == 3) {
                tz = TimeZone.getTimeZone(customTimeZoneId);
            } else if (dateTimezone == 2) {
                tz = TimeZone.getDefault();
            }
            String rangeSeparator = " " + dates[1] + " ";
            String pattern = "%1$s" + rangeSeparator + "%2$s";
            startDate.setTime(Long.parseLong(dates[0]));
            endDate.setTime(Long.parseLong(dates[2]));
            formattedDate = formatDateRangeWithPattern(startDate, endDate, tz, pattern);
        }

        return formattedDate;
    }

    public static String formatTimeRange(Date startDate, Date endDate, TimeZone timeZone) {
        DateFormat startDateFormat, endDateFormat;
        String hours1 = "";
        String hours2 = "";
        // One shared SHORT time instance formats both ends, so the zone set next applies to both.
        // The empty and equal cases behave as in formatDateRangeWithPattern.
        startDateFormat = endDateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        startDateFormat.setTimeZone(timeZone);
        if (startDate != null) {
            hours1 = startDateFormat.format(startDate);
            if (endDate != null) {
                hours2 = endDateFormat.format(endDate);
            }
            if (endDate != null && startDate.compareTo(endDate) != 0) {
                hours1 = String.format(Application.getInstance().getString(R.string.from_X_to_X_dash), hours1, hours2);
            }
        }

        return hours1;
    }

    public static String formatDateTime(Date date, TimeZone timeZone) {
        DateFormat timeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        return formatDateWithFormat(date, timeZone, timeFormat);
    }

    public static String formatDate(Date date, TimeZone timeZone) {
        DateFormat timeFormat = DateFormat.getDateInstance(DateFormat.FULL);
        return formatDateWithFormat(date, timeZone, timeFormat);
    }

    public static String formatLongDate(Date date, TimeZone timeZone) {
        DateFormat timeFormat = DateFormat.getDateInstance();
        // Default date style, without the 24-hour rewrite, since a date-only format has no hour
        // field.
        return formatWithZone(date, timeZone, timeFormat);
    }

    public static String formatWeekdayName(Date date, TimeZone timeZone) {
        DateFormat timeFormat = new SimpleDateFormat("EEEE");
        String day = formatWithZone(date, timeZone, timeFormat);
        // Uppercases only the first character, for locales whose weekday names start in lowercase.
        day = Character.toUpperCase(day.charAt(0)) + day.substring(1); // capitalized
        return day;
    }

    public static String formatDayOfMonth(Date date, TimeZone timeZone) {
        DateFormat timeFormat = new SimpleDateFormat("dd");
        return formatWithZone(date, timeZone, timeFormat);
    }

    public static String formatDateWithFormat(Date date, TimeZone timeZone, DateFormat timeFormat) {
        String result = null;
        // A null date or null format returns null instead of text.
        if (timeFormat != null && date != null) {
            timeFormat.setTimeZone(timeZone);
            boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(Application.getInstance()
                    .getApplicationContext());
            // Requires a SimpleDateFormat; any other DateFormat throws ClassCastException here.
            SimpleDateFormat sdf = (SimpleDateFormat) timeFormat;

            if (is24HourFormat) {
                String pattern = sdf.toPattern();
                // With the 24-hour setting on, 12-hour fields become 24-hour ones and the AM/PM
                // marker is removed. For example, "h:mm a" becomes "H:mm " with its trailing space
                // kept.
                String newPattern = pattern.replaceAll("h", "H").replaceAll("K", "k").replaceAll("a", "");
                sdf.applyPattern(newPattern);
            }
            result = sdf.format(date);
        }
        return result;
    }

    public static String formatMonthName(Date date, TimeZone timeZone) {
        DateFormat format = new SimpleDateFormat("MMMM");
        String day = formatWithZone(date, timeZone, format);
        day = Character.toUpperCase(day.charAt(0)) + day.substring(1); // capitalized
        return day;
    }

    public static String formatWithZone(Date date, TimeZone timeZone, DateFormat timeFormat) {
        timeFormat.setTimeZone(timeZone);
        return timeFormat.format(date);
    }

    public static List<Date> generateDatesBetween(Date minDate, Date maxDate, boolean includeStartEnd) {
        List<Date> dates = new ArrayList<Date>();
        // Rejects a start after the end, while equal instants are allowed.
        if (minDate.getTime() > maxDate.getTime()) {
            throw new IllegalArgumentException(
                    "Illegal argument Exception: minDate must be > maxDate in DateUtils.generatesDatesBetween");
        }

        if (includeStartEnd) {
            dates.add(minDate);
        }
        // Day boundaries are judged in the app's time zone, not the device default.
        TimeZone tz = Application.getInstance().getTimeZone();

        Calendar maxDateCalendar = Calendar.getInstance(tz);
        Calendar minDateCalendar = Calendar.getInstance(tz);
        maxDateCalendar.setTime(maxDate);
        minDateCalendar.setTime(minDate);
        boolean firstIteration = true;
        // Steps the start forward one day until it reaches the end's calendar day. The first pass
        // adds nothing, so the start day appears only through includeStartEnd. Added days keep the
        // start's time of day. Example: start on day D and end on D+3 give D+1 and D+2, plus the
        // exact endpoints when includeStartEnd is set. Both on one day give an empty list or just
        // the two endpoints.
        while (!isSameCalendarDay(minDateCalendar, maxDateCalendar)) {
            if (!firstIteration) {
                dates.add(minDateCalendar.getTime());
            } else {
                firstIteration = false;
            }
            minDateCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (includeStartEnd) {
            dates.add(maxDate);
        }

        return dates;
    }

    public static boolean isSameDayInZone(Date date1, Date date2, TimeZone timeZone) {
        // Null on either side means not the same day.
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar date1Calendar = Calendar.getInstance(timeZone);
        date1Calendar.setTime(date1);
        Calendar date2Calendar = Calendar.getInstance(timeZone);
        date2Calendar.setTime(date2);

        return isSameCalendarDay(date1Calendar, date2Calendar);
    }

    public static boolean isSameDayMillisStrings(String date1, String date2) {
        // Non-numeric strings throw NumberFormatException.
        long date1Millis = Long.parseLong(date1);
        long date2Millis = Long.parseLong(date2);
        return isSameDayMillis(date1Millis, date2Millis);
    }

    public static boolean isSameDayMillis(long date1, long date2) {
        return isSameDay(new Date(date1), new Date(date2));
    }

    public static boolean isSameDay(Date date1, Date date2) {
        // Uses the default zone through toCalendar, unlike isSameDayInZone.
        return isSameCalendarDay(toCalendar(date1), toCalendar(date2));
    }

    public static boolean isSameCalendarDay(Calendar cal1, Calendar cal2) {
        // Compares year, month and day of month, each read in its own calendar's zone.
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR))
                && (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH))
                && (cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE));
    }

    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }
}
