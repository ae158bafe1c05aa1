package com.alsadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alsadex.Application;
import com.alsadex.models.InfoEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Dates of an event shown as ranges, relative times and day lists, in the event's time zone. */
@RunWith(RobolectricTestRunner.class)
public class DateFormattingTest {

    private static final TimeZone PARIS = TimeZone.getTimeZone("Europe/Paris");
    // 2020-09-13 08:00 UTC, 10:00 in Paris
    private static final long MORNING = 1_599_984_000_000L;
    private static final long HOUR = 3_600_000L;

    private static DateRangeFormatter formatter(int style) {
        return new DateRangeFormatter(PARIS, style, Locale.US, true);
    }

    @Test
    public void rangesAreCompactWithinOneDayOfTheEventZone() {
        Date start = new Date(MORNING);
        assertEquals("10:00  - 17:30 ", formatter(1).format(start, new Date(MORNING + 7 * HOUR + HOUR / 2)));
        assertEquals("Sep 13, 2020 - Sep 15, 2020", formatter(0).format(start, new Date(MORNING + 48 * HOUR)));
        // 23:00 UTC is already the next day in Paris: the full form.
        assertEquals("Sep 13, 2020, 10:00  - Sep 14, 2020, 1:00 ", formatter(2).format(start, new Date(MORNING + 15 * HOUR)));
        assertEquals("Sep 13, 2020", formatter(0).format(null, start));
        assertEquals("Sep 13, 2020, 10:00:00 ", formatter(2).format(start, start));
        assertNull(formatter(0).format(null, null));
        assertNull(formatter(5).format(start, null));
    }

    @Test
    public void relativeTimesPickTheirBand() {
        long now = System.currentTimeMillis();
        assertEquals("3 hours ago", RelativeTimeFormatter.formatRelative(now - 3 * HOUR - 60_000));
        assertEquals("about an hour ago", RelativeTimeFormatter.formatRelative(now - HOUR - 60_000));
        assertEquals("over a year ago", RelativeTimeFormatter.formatRelative(now - 400 * 24 * HOUR));
        assertEquals("in about an hour", RelativeTimeFormatter.formatRelative(now + HOUR + 60_000));
        assertEquals("3 weeks ago", RelativeTimeFormatter.formatRelative(now - 22 * 24 * HOUR));
    }

    @Test
    public void daysBetweenFollowTheEventTimeZone() {
        InfoEvent event = new InfoEvent();
        event.setId("1");
        event.setTimezone("Pacific/Kiritimati");
        Application.getInstance().getDaoSession().getInfoEventDao().insert(event);
        assertEquals(TimeZone.getTimeZone("Pacific/Kiritimati"), Application.getInstance().getTimeZone());

        // From the 13th 10:00 to the 16th 08:00 UTC, two days lie between in UTC; at UTC+14 it
        // runs from the 14th to the 16th, so only one does.
        Date min = new Date(MORNING + 2 * HOUR);
        Date max = new Date(MORNING + 72 * HOUR);
        assertEquals(Arrays.asList(min, new Date(min.getTime() + 24 * HOUR), max),
                DateFormatUtils.generateDatesBetween(min, max, true));
    }
}
