/*
 * Groups rows by the clock time of the date in column 4. The time is formatted in SHORT style
 * through DateFormatUtils with the zone given at construction. The label is the epoch milliseconds
 * as text, and a missing date gives an empty string or key 0.
 */
package com.alsadex.modules.lns.list.keys;

import android.database.Cursor;

import com.alsadex.modules.lns.list.LnsCursorReader;
import com.alsadex.utils.DateFormatUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeKey implements SectionKey {
    private TimeZone timeZone;
    private DateFormat timeFormat;

    public TimeKey(TimeZone timeZone) {
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

        this.timeZone = timeZone;
    }

    @Override
    public CharSequence getDisplayValue(Cursor cursor) {
        Date date = LnsCursorReader.readDateColumn4(cursor);
        return date == null ? "" : DateFormatUtils.formatDateWithFormat(date, timeZone, timeFormat);
    }

    @Override
    public long getSortKey(Cursor cursor) {
        Date date = LnsCursorReader.readDateColumn4(cursor);
        // Two rows on different days whose times format to the same string get the same key.
        return date == null ? 0 : DateFormatUtils.formatDateWithFormat(date, timeZone, timeFormat).hashCode();
    }

    @Override
    public CharSequence getLabel(Cursor cursor) {
        Date date = LnsCursorReader.readDateColumn4(cursor);
        return date == null ? "" : String.valueOf(date.getTime());
    }
}
