/*
 * Turns an epoch-millisecond timestamp into a relative phrase, such as some minutes ago or in some
 * hours, built from app string resources. formatRelative measures whole seconds between now and
 * the target, positive for the past, and walks a ladder of thresholds from over a year down to
 * seconds. Each step picks a fixed phrase, a weekday name, a month count or a pluralized count.
 * The static plural-form arrays are refilled by loadPluralForms at the start of every
 * formatRelative call, and pluralize reads them, so they hold nothing before the first such call.
 */
package com.alsadex.utils;

import com.alsadex.Application;
import com.alsadex.syt.R;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class RelativeTimeFormatter {

    /**
     * Each array holds four format strings in the order pluralize indexes them: 0 for counts 2 to
     * 4, 1 for endings in 1 except 11, 2 for endings in 2 to 4 except 12 to 14, and 3 for the
     * rest.
     */
    private static String[] hoursAgoForms;
    private static String[] minutesAgoForms;
    private static String[] secondsAgoForms;

    private static String[] inHoursForms;
    private static String[] inMinutesForms;
    private static String[] inSecondsForms;

    private static void loadPluralForms() {
        // Refilled on every call, so the arrays reflect the resources as currently resolved. The
        // order inside each array must match pluralize.
        hoursAgoForms = new String[] {
                getStringResource(R.string.x_hours_ago__2to4),
                getStringResource(R.string.x_hours_ago__ends_in_1not11),
                getStringResource(R.string.x_hours_ago__ends_in_2to4_not_12to14),
                getStringResource(R.string.x_hours_ago__other)
        };

        minutesAgoForms = new String[] {
                getStringResource(R.string.x_minutes_ago__2to4),
                getStringResource(R.string.x_minutes_ago__ends_in_1not11),
                getStringResource(R.string.x_minutes_ago__ends_in_2to4_not_12to14),
                getStringResource(R.string.x_minutes_ago__other)
        };

        secondsAgoForms = new String[] {
                getStringResource(R.string.x_seconds_ago__2to4),
                getStringResource(R.string.x_seconds_ago__ends_en_1not11),
                getStringResource(R.string.x_seconds_ago__ends_in_2to4_not_12to14),
                getStringResource(R.string.x_seconds_ago__other)
        };

        inHoursForms = new String[] {
                getStringResource(R.string.in_x_hours__2to4),
                getStringResource(R.string.in_x_hours__ends_in_1not11),
                getStringResource(R.string.in_x_hours__ends_in_2to4_not_12to14),
                getStringResource(R.string.in_x_hours__other)
        };

        inMinutesForms = new String[] {
                getStringResource(R.string.in_x_minutes__2to4),
                getStringResource(R.string.in_x_minutes__ends_in_1not11),
                getStringResource(R.string.in_x_minutes__ends_in_2to4_not_12to14),
                getStringResource(R.string.in_x_minutes__other)
        };

        inSecondsForms = new String[] {
                getStringResource(R.string.in_seconds__2to4),
                getStringResource(R.string.in_seconds__ends_en_1not11),
                getStringResource(R.string.in_seconds__ends_in_2to4_not_12to14),
                getStringResource(R.string.in_seconds__other)
        };
    }

    private static String formatMonths(int months, boolean future) {
        String format = "";
        // Only 2 to 4 and 5 to 12 have resources; other counts give "". formatRelative's rounding
        // keeps its count within 2 to 12.
        int count = Math.abs(months);
        if (count >= 2 && count <= 4) {
            format = String.format(!future ? getStringResource(R.string.x_months_ago__2to4) : getStringResource(R.string.in_x_months__2to4), count);
        } else if (count >= 5 && count <= 12) {
            format = String.format(!future ? getStringResource(R.string.x_months_ago__5to12) : getStringResource(R.string.in_x_months__5to12), count);
        }
        return format;
    }

    private static String pluralize(int count, String[] forms) {
        String result = "";
        // Counts of 0 or 1 give "". formatRelative never sends them: it raises seconds to at least
        // 2, and reaches pluralize for hours and minutes only from 2 upward.
        if (count > 1) {
            int mod10 = count % 10;
            int mod100 = count % 100;

            // The checks run in order, so 2 to 4 always take form 0 even though they also end in 2
            // to 4. Examples: 3 gives form 0, 21 gives form 1, 22 gives form 2, and 11, 12 and 25
            // give form 3.
            if (count >= 2 && count <= 4)
                result = String.format(forms[0], count);
            else if (mod10 == 1 && mod100 != 11)
                result = String.format(forms[1], count);
            else if ((mod10 >= 2 && mod10 <=4) && !(mod100 >= 12 && mod100 <= 14))
                result = String.format(forms[2], count);
            else
                result = String.format(forms[3], count);

        }
        return result;
    }

    private static String formatOnDayOfWeek(int dayOfWeek) {
        return String.format(getStringResource(R.string.on_day_of_week__other), dayOfWeekName(dayOfWeek));
    }

    /**
     * Values outside Calendar.SUNDAY to Calendar.SATURDAY give "".
     */
    private static String dayOfWeekName(int dayOfWeek) {
        String format = "";
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                format = getStringResource(R.string.sunday);
                break;
            case Calendar.MONDAY:
                format = getStringResource(R.string.monday);
                break;
            case Calendar.TUESDAY:
                format = getStringResource(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                format = getStringResource(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                format = getStringResource(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                format = getStringResource(R.string.friday);
                break;
            case Calendar.SATURDAY:
                format = getStringResource(R.string.saturday);
                break;
        }
        return format;
    }

    public static String formatRelative(long timeMillis) {

        // Must run before any pluralize call below, since that call reads the arrays.
        loadPluralForms();

        String result;
        Date currentDate = new Date();

        Date dateInFuture = new Date();
        dateInFuture.setTime(timeMillis);
        // The target's weekday, read in the default zone, names the day for the one-to-seven-day
        // buckets. Five to seven days use the last or next day-of-week resource; one to five days
        // use the on-day-of-week resource.
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(dateInFuture);

        // A target equal to now counts as past.
        boolean inYourFuture = dateInFuture.after(currentDate);

        // Truncated toward zero to whole seconds. The value is positive in the past and negative
        // in the future, so the future branch compares against negated thresholds.
        double timeDiffSeconds = TimeUnit.MILLISECONDS.toSeconds(
                currentDate.getTime() - dateInFuture.getTime()
        );

        if (!inYourFuture) {
            // In seconds: 31536000 is 365 days, 3952800 is 45.75 days, 2116800 is 24.5 days,
            // 604800 one week, 432000 five days, 86400 one day. Months add 1317600 and divide by
            // 2635200 (30.5 days), which rounds to the nearest month: 46 days (3974400 s) give 2
            // and 365 days give 12.
            if (timeDiffSeconds > 31536000)
                result = getStringResource(R.string.over_a_year_ago);
            else if (timeDiffSeconds > 3952800)
                // months of 30.5 days, rounded to the nearest one
                result = formatMonths((int)((timeDiffSeconds + 1317600.0) / 2635200.0), false);
            else if (timeDiffSeconds >= 2116800)
                result = getStringResource(R.string.about_a_month_ago);
            else if (timeDiffSeconds >= 604800) {
                // Between 7 and 24.5 days this gives 1 to 3 weeks. One week uses the fixed phrase,
                // and 2 or 3 use the 2-to-4 resource; for example, 20 days (1728000 s) give 2.
                int weeks = (int)(timeDiffSeconds / 604800);
                if (weeks > 1) {
                    result = String.format(getStringResource(R.string.x_weeks_ago__2to4), weeks);
                } else {
                    result = getStringResource(R.string.about_a_week_ago);
                }
            } else if (timeDiffSeconds >= 432000)
                result = String.format(getStringResource(R.string.last_day_of_week), dayOfWeekName(targetCalendar.get(Calendar.DAY_OF_WEEK)));
            else if (timeDiffSeconds >= 86400)
                result = formatOnDayOfWeek(targetCalendar.get(Calendar.DAY_OF_WEEK));
            else if (timeDiffSeconds >= 7200)
                result = pluralize((int)(timeDiffSeconds / 3600), hoursAgoForms);
            else if (timeDiffSeconds >= 3600)
                result = getStringResource(R.string.about_an_hour_ago);
            else if (timeDiffSeconds >= 120)
                result = pluralize((int)(timeDiffSeconds / 60), minutesAgoForms);
            else if (timeDiffSeconds >= 60)
                result = getStringResource(R.string.about_a_minute_ago);
            else {
                // Under a minute, counts of 0 or 1 are raised to 2 so pluralize never returns "".
                // A target at exactly now therefore gets the 2-to-4 seconds form.
                int seconds = ((int)timeDiffSeconds) > 1 ? (int) timeDiffSeconds : 2;
                result = pluralize(seconds, secondsAgoForms);
            }
        } else {
            // For the future, months come from the elapsed seconds, as in the past branch.
            if (timeDiffSeconds < -31536000)
                result = getStringResource(R.string.in_over_a_year);
            else if (timeDiffSeconds < -3952800)
                result = formatMonths((int)((Math.abs(timeDiffSeconds) + 1317600.0) / 2635200.0), true);
            else if (timeDiffSeconds <= -2116800)
                result = getStringResource(R.string.in_about_a_month);
            else if (timeDiffSeconds <= -604800) {
                // Works on the absolute value: 10 days ahead (-864000 s) gives 1 week and the
                // fixed phrase, and 30 minutes ahead (-1800 s) later reaches the minutes step with
                // 30 and form 3.
                int weeks = (int)(Math.abs(timeDiffSeconds) / 604800);
                if (weeks > 1) {
                    result = String.format(getStringResource(R.string.in_x_weeks__2to4), weeks);
                } else {
                    result = getStringResource(R.string.in_about_a_week);
                }
            } else if (timeDiffSeconds <= -432000)
                result = String.format(getStringResource(R.string.next_day_of_week), dayOfWeekName(targetCalendar.get(Calendar.DAY_OF_WEEK)));
            else if (timeDiffSeconds <= -86400)
                result = formatOnDayOfWeek(targetCalendar.get(Calendar.DAY_OF_WEEK));
            else if (timeDiffSeconds <= -7200)
                result = pluralize((int)(Math.abs(timeDiffSeconds) / 3600), inHoursForms);
            else if (timeDiffSeconds <= -3600)
                result = getStringResource(R.string.in_about_an_hour_ago);
            else if (timeDiffSeconds <= -120)
                result = pluralize((int)(Math.abs(timeDiffSeconds) / 60), inMinutesForms);
            else if (timeDiffSeconds <= -60)
                result = getStringResource(R.string.in_about_a_minute);
            else {
                // A target less than a second ahead truncates to 0 and is shown with a count of 2.
                int seconds = ((int)Math.abs(timeDiffSeconds)) > 1 ? (int) Math.abs(timeDiffSeconds) : 2;
                result = pluralize(seconds, inSecondsForms);
            }
        }

        return result;
    }

    public static String getStringResource(int resourceId) {
        // Passing 0 as value sends getFormattedString down the plain getString path.
        return getFormattedString(resourceId, 0);
    }

    public static String getFormattedString(int resourceId, int value) {
        String resString = null;
        // Resource id 0 returns null. A nonzero value becomes getString's single format argument;
        // 0 cannot be passed as an argument, because it selects the plain path.
        if (resourceId != 0) {
            if (value != 0) {
                resString = Application.getInstance().getString(resourceId, value);
            } else {
                resString = Application.getInstance().getString(resourceId);
            }
        }
        return resString;
    }

}
