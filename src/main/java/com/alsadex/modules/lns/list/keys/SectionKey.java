/*
 * Supplies, for the cursor's current row, a section label, a shown value and a numeric sort key.
 */
package com.alsadex.modules.lns.list.keys;

import android.database.Cursor;

public interface SectionKey {
    CharSequence getLabel(Cursor cursor);
    CharSequence getDisplayValue(Cursor cursor);
    long getSortKey(Cursor cursor);
}
