/*
 * Groups rows by the calendar day of the date in column 4, formatted in LONG style in the time
 * zone given at construction. The label is the raw epoch milliseconds.
 */
package com.alsadex.modules.lns.list.keys;

import android.database.Cursor;

import com.alsadex.modules.lns.list.LnsCursorReader;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateKey implements SectionKey {
    private DateFormat format;

    public DateKey(TimeZone timeZone) {
        format = DateFormat.getDateInstance(DateFormat.LONG);
        format.setTimeZone(timeZone);
    }

    @Override
    public CharSequence getLabel(Cursor cursor) {
        Date date = LnsCursorReader.readDateColumn4(cursor);
        return date == null ? "" : String.valueOf(date.getTime());
    }

    @Override
    public CharSequence getDisplayValue(Cursor cursor) {
        Date date = LnsCursorReader.readDateColumn4(cursor);
        return date == null ? "" : format.format(date);
    }

    @Override
    public long getSortKey(Cursor cursor) {
        Date date = LnsCursorReader.readDateColumn4(cursor);
        // Rows on the same day in that zone format alike and so share a key; a missing date gives
        // 0.
        return date == null ? 0 : format.format(date).hashCode();
    }
}
