/*
 * Groups rows by the flag in column 10. True maps to sort key 0 and the yes label, false maps to
 * key 1 and the no label, and the section label reuses the displayed text.
 */
package com.alsadex.modules.lns.list.keys;

import android.database.Cursor;

import com.alsadex.modules.lns.list.LnsCursorReader;

public class FlagKey implements SectionKey {
    private CharSequence yesLabel;
    private CharSequence noLabel;

    public FlagKey(CharSequence yesLabel, CharSequence noLabel) {
        this.yesLabel = yesLabel;
        this.noLabel = noLabel;
    }

    @Override
    public CharSequence getLabel(Cursor cursor) {
        return getDisplayValue(cursor);
    }

    @Override
    public CharSequence getDisplayValue(Cursor cursor) {
        return getSortKey(cursor) == 0 ? yesLabel : noLabel;
    }

    @Override
    public long getSortKey(Cursor cursor) {
        return LnsCursorReader.readFlagColumn10(cursor) ? 0 : 1;
    }
}
