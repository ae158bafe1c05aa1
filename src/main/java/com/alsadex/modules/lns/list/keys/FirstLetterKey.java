/*
 * Groups rows by the normalized first character of the title in column 1. The sort key holds that
 * character's code, which the display value and label turn back into text.
 */
package com.alsadex.modules.lns.list.keys;

import android.database.Cursor;
import android.text.TextUtils;

import com.alsadex.modules.lns.list.LnsCursorReader;
import com.alsadex.utils.CharHashUtils;

public class FirstLetterKey implements SectionKey {
    @Override
    public CharSequence getLabel(Cursor cursor) {
        return String.valueOf(getDisplayValue(cursor).charAt(0));
    }

    @Override
    public CharSequence getDisplayValue(Cursor cursor) {
        return String.valueOf((char) getSortKey(cursor));
    }

    @Override
    public long getSortKey(Cursor cursor) {
        if (cursor != null) {
            String title = LnsCursorReader.readStringColumn1(cursor);
            if (!TextUtils.isEmpty(title)) {
                return CharHashUtils.normalize(title.charAt(0));
            }
        }
        // A key of 0 still displays as one character, so getLabel's charAt(0) has something to
        // read.
        return 0;
    }
}
