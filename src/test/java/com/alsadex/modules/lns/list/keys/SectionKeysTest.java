/*
 * Checks how the flag, date and first-letter section keys turn the cursor's current row into a
 * sort key, a label and a display value. The row helper builds an eleven-column cursor with one
 * row, with the date at index 4 and two flag values at indexes 7 and 10, and hands the cursor over
 * already positioned.
 */
package com.alsadex.modules.lns.list.keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** The section keys that group LNS list rows, read from a cursor in the list query's column order. */
@RunWith(RobolectricTestRunner.class)
public class SectionKeysTest {

    private static MatrixCursor row(Long date, Integer flag7, Integer flag10) {
        // Only the column count and positions matter here; the names c0 to c10 are never read.
        MatrixCursor cursor = new MatrixCursor(new String[]{"c0", "c1", "c2", "c3", "c4", "c5", "c6", "c7", "c8", "c9", "c10"});
        cursor.addRow(new Object[]{"1", null, null, null, date, null, null, flag7, null, null, flag10});
        // A new cursor sits before its first row, and the keys read whatever row the cursor is on,
        // so it must be moved first.
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void flagsSortSetRowsFirstUnderTheYesLabel() {
        BooleanKey highlighted = new BooleanKey("Yes", "No");
        FlagKey favourite = new FlagKey("Fav", "Other");
        // The set row holds nonzero values in both flag columns (2 and 1), and the unset row holds
        // null and 0, so either flag column separates the two rows.
        MatrixCursor set = row(null, 2, 1);
        MatrixCursor unset = row(null, null, 0);

        // Set rows sort as 0 and unset rows as 1, so set rows come first.
        assertEquals(0, highlighted.getSortKey(set));
        assertEquals("Yes", highlighted.getLabel(set));
        assertEquals(1, highlighted.getSortKey(unset));
        assertEquals("No", highlighted.getDisplayValue(unset));
        assertEquals("Fav", favourite.getDisplayValue(set));
        assertEquals("Other", favourite.getLabel(unset));
    }

    @Test
    public void dateKeyGroupsByDayInTheEventTimeZone() {
        DateKey key = new DateKey(TimeZone.getTimeZone("UTC"));
        // Rounds down to UTC midnight and adds one hour: 1,600,000,000,000 minus 44,800,000 is
        // 1,599,955,200,000, plus 3,600,000 gives 01:00 UTC, so +5 h stays on the same day and +24
        // h does not.
        long morning = 1_600_000_000_000L - (1_600_000_000_000L % 86_400_000L) + 3_600_000L;
        MatrixCursor first = row(morning, null, null);
        MatrixCursor sameDay = row(morning + 5 * 3_600_000L, null, null);
        MatrixCursor nextDay = row(morning + 24 * 3_600_000L, null, null);

        assertEquals(key.getSortKey(first), key.getSortKey(sameDay));
        assertNotEquals(key.getSortKey(first), key.getSortKey(nextDay));
        // The label is the row's epoch milliseconds as a string.
        assertEquals(String.valueOf(morning), key.getLabel(first));
        // A null date gives an empty display value and sort key 0.
        assertEquals("", key.getDisplayValue(row(null, null, null)));
        assertEquals(0, key.getSortKey(row(null, null, null)));
    }

    @Test
    public void firstLetterKeyFoldsAccentsAndCaseIntoOneSection() {
        FirstLetterKey key = new FirstLetterKey();
        // This cursor has just two columns, so the key reads the name from index 1.
        MatrixCursor names = new MatrixCursor(new String[]{"c0", "c1"});
        names.addRow(new Object[]{"1", "\u00c9mile"});
        names.addRow(new Object[]{"2", "eric"});
        names.moveToFirst();
        long accented = key.getSortKey(names);
        names.moveToNext();

        // An accented capital and a plain lowercase initial share one sort key and the label "E".
        assertEquals(accented, key.getSortKey(names));
        assertEquals("E", key.getLabel(names));
        names.close();
    }
}
