/*
 * Groups and labels rows by the date in column 4. The label is the epoch milliseconds as text and
 * the sort key hashes the time-formatted date. The displayed value switches between a date format
 * and a time format, depending on the previous row and the category.
 */
package com.alsadex.modules.lns.list.keys;

import android.database.Cursor;
import android.text.TextUtils;

import com.alsadex.models.LnsCategory;
import com.alsadex.modules.lns.list.LnsCursorReader;

import java.text.DateFormat;
import java.util.Date;

public class CategoryDateKey implements SectionKey {
    private LnsCategory category;

    private DateFormat dayFormat = DateFormat.getDateInstance();
    private DateFormat timeFormat = DateFormat.getTimeInstance();
    private DateFormat keyFormat = DateFormat.getDateInstance(DateFormat.SHORT);

    @Override
    public CharSequence getLabel(Cursor cursor) {
        // Null when column 4 holds no date; a date 1000 ms after the epoch gives the label "1000".
        return LnsCursorReader.readDateColumn4(cursor) == null ? null : String.valueOf(LnsCursorReader.readDateColumn4(cursor).getTime());
    }

    @Override
    public CharSequence getDisplayValue(Cursor cursor) {
        // Day format when the row shares its key with the previous row or the category is displayed by date
        DateFormat format = isSameDayAsPrevious(cursor) || (category != null && !TextUtils.isEmpty(category.getType()) && !category.getType().equals("all") && "date".equals(category.getDisplay())) ? dayFormat : timeFormat;
        Date date = LnsCursorReader.readDateColumn4(cursor);
        return date == null ? "" : format.format(date);
    }

    @Override
    public long getSortKey(Cursor cursor) {
        DateFormat format = timeFormat;
        Date date = LnsCursorReader.readDateColumn4(cursor);
        // Rows whose dates format to the same time string share one key, whatever their day.
        return date == null ? 0 : format.format(date).hashCode();
    }

    /**
     * Compares dates at SHORT date precision and returns the cursor to its original position so
     * the caller keeps reading the current row; the first row or a missing date gives false.
     */
    private boolean isSameDayAsPrevious(Cursor cursor) {
        int currentPosition = cursor.getPosition();

        boolean sameAsPrevious = false;
        if (currentPosition != 0) {
            Date currentDate = LnsCursorReader.readDateColumn4(cursor);
            if (cursor.moveToPrevious()) {
                Date previousDate = LnsCursorReader.readDateColumn4(cursor);
                cursor.moveToPosition(currentPosition);
                if (currentDate != null && previousDate != null) {
                    return keyFormat.format(currentDate).equals(keyFormat.format(previousDate));
                }
            }
        }

        return sameAsPrevious;
    }
}
