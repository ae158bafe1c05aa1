/*
 * Loads the cursors for one event list on a background thread. The constructor resolves the
 * category id, splits the filter tags and decides which optional queries run. loadInBackground
 * calls queryCursors, which reads the event's InfoEvent for a time zone and a day filter, derives
 * a start date from the categories and asks LnsModuleData for the cursors. The result always has
 * three slots in fixed order, with null where a query is skipped. isFavoriteEnabled reports a flag
 * that each load refreshes.
 */
package com.alsadex.modules.lns.list.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.data.LnsModuleData;
import com.alsadex.models.InfoEvent;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsSettings;
import com.alsadex.models.LnsSort;
import com.alsadex.models.Segments;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class LnsLoader extends AsyncTaskLoader<ArrayList<Cursor>> {

    private long eventId;

    private String listKey;

    private String searchTerm;

    private LnsSort sort;

    private String categoryId;

    private LnsCategory category;

    private LnsCategory dateCategory;

    private Segments segments;

    private String[] filterTags;

    private boolean highlightOnTop;

    private LnsModuleData query;

    private boolean dataLoaded;

    private boolean hasDateRange;

    private boolean hasSecondQuery;

    private final boolean showPinned;

    private boolean randomize;

    private boolean randomizeFirst;

    private boolean randomizeSecond;

    private boolean randomizeSecondary;

    private boolean includePast;

    private boolean includeUpcoming;

    private boolean withExtras;

    private LnsSettings settings;

    @Override
    public ArrayList<Cursor> loadInBackground() {
        return queryCursors();
    }

    public LnsLoader(Context context, long eventId, String listKey, String searchTerm, String categoryId, LnsCategory category, LnsCategory dateCategory,
                     Segments segments, boolean includePast, boolean includeUpcoming, LnsSort sort,
                     boolean highlightOnTop, String filterTags, boolean hasDateRange, boolean randomizeFirst, boolean randomize, boolean showPinned, boolean randomizeSecond,
                     boolean randomizeSecondary, boolean withExtras, LnsSettings settings) {
        super(context);

        this.eventId = eventId;
        this.listKey = listKey;
        this.searchTerm = searchTerm;

        this.includePast = includePast;
        this.includeUpcoming = includeUpcoming;

        // One data source is bound to this event and list key, and every query in queryCursors
        // reuses it.
        query = new LnsModuleData(eventId, listKey);

        this.sort = sort;
        this.category = category;
        this.dateCategory = dateCategory;
        this.segments = segments;
        // Null when the tag string is empty; otherwise the parts split on ";".
        this.filterTags = (!TextUtils.isEmpty(filterTags)) ? StringUtils.split(filterTags, ";") : null;

        // Aggregate categories ("all", "highlight", "visit", top-level "now") filter by their parent
        if (this.category == null) {
            this.categoryId = categoryId;
        } else if ("all".equals(this.category.getType()) || "highlight".equals(this.category.getType()) || "visit".equals(this.category.getType())
                || ("now".equals(this.category.getType()) && this.category.getCategoryParent() == null)) {
            // For example, a "visit" category filters by its parent's id, while a "now" category
            // that has a parent filters by its own id.
            this.categoryId = this.category.getIdCategoryParent();
        } else {
            this.categoryId = this.category.getId();
        }

        this.highlightOnTop = highlightOnTop;
        // A non-empty search term switches off both optional queries, so a search fills only slot
        // 1.
        this.hasDateRange = hasDateRange && TextUtils.isEmpty(searchTerm);
        this.hasSecondQuery = showPinned && TextUtils.isEmpty(searchTerm);
        this.showPinned = showPinned;

        this.randomizeFirst = randomizeFirst;
        this.randomize = randomize;
        this.randomizeSecond = randomizeSecond;
        this.randomizeSecondary = randomizeSecondary;

        this.withExtras = withExtras;

        this.settings = settings;
    }

    /**
     * Returns three cursors: the optional first query (or null), the main query and the optional second query (or null).
     */
    public ArrayList<Cursor> queryCursors() {
        Date filterDate = null;
        TimeZone timeZone = null;

        // With no InfoEvent there is no day filter and the time zone stays null.
        InfoEvent infoEvent = Application.getInstance().getDaoSession(eventId).getInfoEventDao().queryBuilder().unique();
        if (infoEvent != null) {
            if (category != null && "day".equals(category.getType())) {
                // The target must be decimal epoch milliseconds, or Long.parseLong throws
                // NumberFormatException.
                filterDate = new Date(Long.parseLong(category.getTarget()));
            }

            // A missing time zone id falls back to the device default.
            timeZone = (infoEvent.getTimezone() == null) ? TimeZone.getDefault() : TimeZone.getTimeZone(infoEvent.getTimezone());
        }

        Date fromDate = null;
        if (dateCategory != null) {
            fromDate = new Date(Long.parseLong(dateCategory.getName()));
        } else if (segments != null && category != null) {
            if ("all".equals(category.getType())) {
                if (category.getCategoryParent() != null && "date".equals(category.getCategoryParent().getDisplay())) {
                    fromDate = new Date(Long.parseLong(category.getCategoryParent().getName()));
                }
            } else if ("date".equals(category.getDisplay())) {
                fromDate = new Date(Long.parseLong(category.getName()));
            }

            // This check runs after the branch above, so a parent displayed by date overrides a
            // date taken from the category itself.
            if (category.getCategoryParent() != null && "date".equals(category.getCategoryParent().getDisplay())) {
                fromDate = new Date(Long.parseLong(category.getCategoryParent().getName()));
            }
        }

        boolean useHighlight = (settings != null && BooleanUtils.isTrue(settings.getHighlightOnTop()));
        // Refreshed on every load and read back through isFavoriteEnabled.
        dataLoaded = query.isEnabledInVisit();
        // With no settings, highlighting is off and the filter operator defaults to "OR".
        String filterOperator = (settings != null) ? settings.getFilterOperator() : "OR";

        String categoryFilter = null;
        String categoryField = null;

        if (category != null) {
            // The type must be non-null here, because a switch on a null String throws
            // NullPointerException; "field" passes only the field id, and "fieldLeaf" also passes
            // its name as the filter value.
            switch(category.getType()) {
                case "field":
                    categoryField = category.getIdFieldDescription();
                    break;
                case "fieldLeaf":
                    categoryField = category.getIdFieldDescription();
                    categoryFilter = category.getName();
                    break;
                default:
                    break;
            }
        }
        
        ArrayList<Cursor> cursors = new ArrayList<>();

        // Slot 0: randomize swaps in a new random LnsSort, and randomizeFirst drops the category
        // filter by passing null.
        if (hasDateRange) {
            LnsSort sortToUse = sort;
            if (randomize) {
                sortToUse = new LnsSort();
                sortToUse.setType("random");
            }

            cursors.add(query.queryCheckedEntitiesCursor(listKey, searchTerm, randomizeFirst ? null : categoryId, includePast, includeUpcoming,
                    TextUtils.isEmpty(searchTerm), sortToUse, filterDate, fromDate, segments,
                    timeZone, highlightOnTop, useHighlight, dataLoaded,
                    categoryField, categoryFilter, filterTags, filterOperator));
        }
        else {
            // The placeholder keeps the main cursor at index 1 for callers.
            cursors.add(null);
        }

        // Slot 1 always runs with the configured sort and is told whether the other queries run.
        cursors.add(query.queryEntitiesCursor(listKey, searchTerm, categoryId, includePast, includeUpcoming,
                TextUtils.isEmpty(searchTerm), sort, filterDate, fromDate, segments,
                timeZone, highlightOnTop, useHighlight, dataLoaded,
                categoryField, categoryFilter, filterTags, filterOperator, hasDateRange, hasSecondQuery, withExtras));

        // Slot 2 follows slot 0's pattern, with randomizeSecondary choosing the sort and
        // randomizeSecond dropping the category.
        if (hasSecondQuery) {
            LnsSort sortToUse = sort;
            if (randomizeSecondary) {
                sortToUse = new LnsSort();
                sortToUse.setType("random");
            }

            cursors.add(query.queryHighlightedEntitiesCursor(listKey, searchTerm, randomizeSecond ? null : categoryId, includePast, includeUpcoming,
                    TextUtils.isEmpty(searchTerm), sortToUse, filterDate, fromDate, segments,
                    timeZone, highlightOnTop, useHighlight, dataLoaded, categoryField, categoryFilter, filterTags, filterOperator));

        } else {
            cursors.add(null);
        }

        return cursors;
    }

    /**
     * Returns the isEnabledInVisit value captured by the latest queryCursors call, or false before
     * any load.
     */
    public boolean isFavoriteEnabled() {
        return dataLoaded;
    }

    public CharSequence getSearchTerm() {
        return searchTerm;
    }
}
