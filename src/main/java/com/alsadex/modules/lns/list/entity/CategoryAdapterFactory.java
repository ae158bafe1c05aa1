/*
 * Picks the SectionKey that groups list rows according to the current sort type. A null sort, an
 * empty type, "alpha", or any type not handled below gives first-letter sections, and the
 * unhandled case is also logged. "date" chooses between a DateKey and a TimeKey, depending on
 * flatness, the current category and the user's group setting. "highlight" and "visit" give
 * two-way splits with fixed labels, and "field" with a field description id groups by that field's
 * string value.
 */
package com.alsadex.modules.lns.list.entity;

import android.text.TextUtils;

import com.alsadex.data.LnsModuleData;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsSort;
import com.alsadex.modules.lns.list.keys.BooleanKey;
import com.alsadex.modules.lns.list.keys.DateKey;
import com.alsadex.modules.lns.list.keys.FirstLetterKey;
import com.alsadex.modules.lns.list.keys.FlagKey;
import com.alsadex.modules.lns.list.keys.SectionKey;
import com.alsadex.modules.lns.list.keys.StringKey;
import com.alsadex.modules.lns.list.keys.TimeKey;

import java.util.TimeZone;

public class CategoryAdapterFactory {

    /**
     * user is dereferenced only in the "date" branch, and only when the list is neither flat nor a
     * child shown by date. It is also passed into StringKey.
     */
    public static SectionKey create(LnsSort currentSort, TimeZone tz, LnsModuleData user, LnsCategory currentCategory, boolean isFlat) {
        SectionKey sectionKey;

        if (currentSort == null) {
            sectionKey = new FirstLetterKey();
        } else if (TextUtils.isEmpty(currentSort.getType())) {
            sectionKey = new FirstLetterKey();
        } else if (currentSort.getType().equals("alpha")) {
            sectionKey = new FirstLetterKey();
        } else if (currentSort.getType().equals("date")) {

            boolean isChildCategoryByDate = false;

            // A current category of type "all" never counts as a child category, even if its
            // display is "date".
            if (currentCategory != null && !"all".equals(currentCategory.getType())) {
                if ("date".equals(currentCategory.getDisplay())) {
                    // it's a child category displayed by date
                    isChildCategoryByDate = true;
                }
            }

            // Worked cases: a flat list always gets a DateKey. A child category shown by date that
            // is not flat gets a TimeKey. Otherwise the result is a TimeKey if the user shows
            // groups on top, and a DateKey if not.
            if (isFlat || (!isChildCategoryByDate && !user.isDisplayGroupsOnTop())) {
                sectionKey = new DateKey(tz);
            } else {
                sectionKey = new TimeKey(tz);
            }
        } else if (currentSort.getType().equals("highlight")) {
            sectionKey = new BooleanKey("Highlighted", "Others");
        } else if (currentSort.getType().equals("visit")) {
            sectionKey = new FlagKey("My Visit", "Others");
        } else if (currentSort.getType().equals("field") && !TextUtils.isEmpty(currentSort.getFieldDescriptionId())) {
            sectionKey = new StringKey(currentSort.getFieldDescriptionId(), user);
        } else {
            timber.log.Timber.e("Unknown lns sort %s", currentSort);
            sectionKey = new FirstLetterKey();
        }

        return sectionKey;
    }
}
