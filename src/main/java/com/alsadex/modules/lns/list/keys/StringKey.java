/*
 * Groups rows by the text in column 12, which serves as both the label and the displayed value.
 * The sort key is that text's hash, or 0 when the column is null.
 */
package com.alsadex.modules.lns.list.keys;

import android.database.Cursor;

import com.alsadex.data.LnsModuleData;
import com.alsadex.modules.lns.list.LnsCursorReader;

public class StringKey implements SectionKey {
    private String text;
    private LnsModuleData source;

    public StringKey(String text, LnsModuleData source) {
        this.text = text;
        this.source = source;
    }

    @Override
    public CharSequence getLabel(Cursor cursor) {
        return getDisplayValue(cursor);
    }

    @Override
    public CharSequence getDisplayValue(Cursor cursor) {
        return LnsCursorReader.readStringColumn12(cursor);
    }

    @Override
    public long getSortKey(Cursor cursor) {
        String category = LnsCursorReader.readStringColumn12(cursor);
        // Equal strings hash alike, so rows with the same column 12 text share a key.
        return category == null ? 0 : category.hashCode();
    }
}
