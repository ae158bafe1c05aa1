/*
 * Builds SQLite query text, plus its positional arguments, for listing the entities of a module,
 * and returns them together as an LnsListRequest. A LnsListRequestBuilder is set up through
 * chained setters. Then build2 or buildAll writes the stored options in a fixed order: joins, the
 * WHERE filters, GROUP BY entity id, and the ORDER BY text produced by the static buildOrderBy.
 * Each placeholder is appended to the text at the same moment its argument is added to the values
 * list, so argument order follows placeholder order. The builder reads the module row in its
 * constructor and category rows in setCategories, so those calls query the DAO session.
 */
package com.alsadex.modules.lns.list;

import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.dao.ALnsEntityCategoryDao;
import com.alsadex.dao.LnsCategoryDao;
import com.alsadex.dao.LnsEntityDao;
import com.alsadex.dao.LnsFieldDao;
import com.alsadex.dao.LnsFieldDescriptionDao;
import com.alsadex.dao.LnsModuleDao;
import com.alsadex.dao.MvLnsDao;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsModule;
import com.alsadex.models.LnsSort;
import com.alsadex.models.Segments;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.LnsQueryUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Holds a SQL string with the arguments for its ? placeholders; values[i] binds the (i+1)th
 * placeholder in sqlRequest.
 */
public class LnsListRequest {

    private String[] values;
    private String sqlRequest;

    public LnsListRequest(String pSQLRequest, String[] pValues){
        values = pValues;
        sqlRequest = pSQLRequest;
    }

    public String[] getValues() {
        return values;
    }

    public String getSqlRequest() {
        return sqlRequest;
    }

    @Override
    public String toString() {
        return "LnsListRequest{" +
                "mValues=" + values +
                ", mSQLRequest='" + sqlRequest + '\'' +
                '}';
    }

    /**
     * Picks the keyword that joins the next condition: firstCondition is true once any filter has
     * already been written, which gives " AND "; false gives " WHERE ", which opens the clause.
     */
    private static String whereOrAnd(boolean firstCondition) {
        return firstCondition ? " AND " : " WHERE ";
    }

    /**
     * Build order by statement based on sort
     */
    public static String buildOrderBy(String entitiesTable, String visitTable, String fieldTable, LnsModule module, LnsSort sort, boolean usePriority) {
        // Default order, also appended as the tie-breaker after every typed sort except the last
        // branch: name, then name2, both ascending, each wrapped by
        // LnsQueryUtils.buildCollateClause.
        String orderBy = LnsQueryUtils.buildCollateClause(entitiesTable, LnsEntityDao.Properties.Name.columnName, "ASC") + ", " +
                LnsQueryUtils.buildCollateClause(entitiesTable, LnsEntityDao.Properties.Name2.columnName, "ASC");

        if (sort != null) {
            // "random" returns at once, so neither the name tie-breakers nor the highlighted-first
            // prefix from usePriority are applied.
            if (sort.getType().equals("random")) {
                return "RANDOM()";
            } else {
                String ASC_DESC = BooleanUtils.isTrue(sort.getOrderAsc()) ? " ASC " : " DESC ";

                // For the "date" and "visit" types, the leading "IS NULL" term has no direction
                // and sorts 0 before 1, so rows with a value come before rows with NULL whichever
                // direction is chosen; only the column itself follows ASC_DESC.
                if ("date".equals(sort.getType())) {
                    orderBy = " " + entitiesTable+"."+LnsEntityDao.Properties.StartDate.columnName +
                            " IS NULL, " + entitiesTable+"."+LnsEntityDao.Properties.StartDate.columnName + ASC_DESC + ", " + orderBy;

                } else if ("visit".equals(sort.getType())) {
                    // Orders by the favorite column of the visit table alias, which exists only
                    // when that table is joined; buildQuery joins it as mv whenever the sort type
                    // is "visit".
                    orderBy = " " + visitTable +"."+ MvLnsDao.Properties.Favorite.columnName +
                            " IS NULL, " +  visitTable +"."+ MvLnsDao.Properties.Favorite.columnName+ASC_DESC+", " + orderBy;

                } else if ("highlight".equals(sort.getType())) {
                    orderBy = " " + entitiesTable + "." + LnsEntityDao.Properties.Highlighted.columnName + " " + ASC_DESC + ", " + orderBy;

                } else if ("field".equals(sort.getType())) {
                    // The ordering text for a field sort comes from
                    // LnsQueryUtils.buildCollateOrderClause, using the module and the string value
                    // of the field table alias; buildQuery always joins that alias as lf for a
                    // "field" sort.
                    orderBy = LnsQueryUtils.buildCollateOrderClause(module, fieldTable, LnsFieldDao.Properties.StringValue.columnName, ASC_DESC) + ", " + orderBy;

                } else {
                    // Any other type replaces the default rather than extending it: name and name2
                    // both sort in the requested direction.
                    orderBy = LnsQueryUtils.buildCollateClause(entitiesTable, LnsEntityDao.Properties.Name.columnName, ASC_DESC) + ", " +
                            LnsQueryUtils.buildCollateClause(entitiesTable, LnsEntityDao.Properties.Name2.columnName, ASC_DESC);
                }
            }
        }

        // usePriority puts highlighted rows ahead of every other key. For example, a "date" sort
        // descending with usePriority gives: highlighted DESC, start date IS NULL, start date
        // DESC, name ASC, name2 ASC.
        if (usePriority) {
            orderBy = entitiesTable + "."+LnsEntityDao.Properties.Highlighted.columnName+" DESC, " + orderBy;
        }

        return orderBy;
    }

    /**
     * Collects list options through setters that each return this, and turns them into one
     * LnsListRequest on build2 or buildAll. Unset fields keep their Java defaults, false or null,
     * and most filters are written only when their field is set.
     */
    public static class LnsListRequestBuilder {
        private String moduleId;
        private LnsModule module;

        private String[] searchWords;
        private String categorySearch;
        private boolean favoritesOnly;
        private boolean highlightedOnly;
        private boolean skipFieldJoin;
        private LnsSort sort;
        private boolean highlightFirst;
        private Date startsAt;
        private Date onDate;
        private Segments segments;
        /**
         * Shared by setStartsAt, setOnDate and setCurrentOnly, so the last of those calls decides
         * it; each date filter is skipped while it is null.
         */
        private TimeZone timeZone;
        private boolean currentOnly;
        private boolean withFavorites;
        private String[] entityIds;
        private String filterFieldId;
        private String filterFieldValue;
        private String[] categoryIds;
        private String categoryMode;
        /**
         * Boxed so they stay null until set; the header and footer filters also need hasPlacement
         * to be true.
         */
        private Boolean inHeader;
        private Boolean inFooter;
        private Boolean hasPlacement;
        private boolean limited;

        /**
         * Selected category ids grouped by the first dot-separated segment of their parent id, or
         * under "root" when they have no parent; filled by setCategories and read only in "AND"
         * category mode.
         */
        private HashMap<String, ArrayList<String>> categoriesByParent = new HashMap<>();

        /**
         * The module row is looked up by id once, here, and stays null for an empty id; buildQuery
         * passes it to buildOrderBy for field sorts, and an empty id also drops the module filter.
         */
        public LnsListRequestBuilder(String moduleId) {
            this.moduleId = moduleId;
            if (!TextUtils.isEmpty(moduleId)) {
                this.module = Application.getInstance().getDaoSession().getLnsModuleDao().queryBuilder().where(
                        LnsModuleDao.Properties.Id.eq(this.moduleId)).build().unique();
            }
        }

        /**
         * Full query: the fixed column list from selectClause, followed by the joins, filters,
         * grouping and ordering.
         */
        public LnsListRequest build2() {
            return buildQuery(selectClause());
        }

        /**
         * Build the query without the SELECT clause
         */
        public LnsListRequest buildAll() {
            // The returned text starts at the joins and refers to the entity table as T, so the
            // caller's own select must end with a FROM clause that gives that alias.
            return buildQuery("");
        }

        private String selectClause() {
            // Each branch keeps the same column count and order: when the favorites table or field
            // table is not joined, a '' literal takes that column's place, so column positions
            // stay the same. The id is aliased _id, the column name Android's CursorAdapter
            // expects. group_concat gathers the distinct colours of the entity's categories across
            // the rows that GROUP BY T.ID folds together.
            return "SELECT DISTINCT (T."+LnsEntityDao.Properties.Id.columnName+") as _id," +
                    "T." +
                    LnsEntityDao.Properties.Name.columnName +
                    ',' +
                    "T." +
                    LnsEntityDao.Properties.Description.columnName +
                    ',' +
                    "T." +
                    LnsEntityDao.Properties.Description2.columnName +
                    ',' +
                    "T." +
                    LnsEntityDao.Properties.StartDate.columnName +
                    ',' +
                    "T." +
                    LnsEntityDao.Properties.EndDate.columnName +
                    ',' +
                    "T." +
                    LnsEntityDao.Properties.Icon.columnName +
                    ',' +
                    "T." +
                    LnsEntityDao.Properties.Highlighted.columnName +
                    ',' +
                    "T." +
                    LnsEntityDao.Properties.IsInHeader.columnName +
                    ',' +
                    "T." +
                    LnsEntityDao.Properties.IsInFooter.columnName +
                    ',' +
                    (withFavorites ? "mv." + MvLnsDao.Properties.Favorite.columnName : "\'\'") +
                    ',' +
                    (withFavorites ? "mv." + MvLnsDao.Properties.Checked.columnName : "\'\'") +
                    ',' +
                    (needsFieldValues() ? "lf." + LnsFieldDao.Properties.StringValue.columnName : "\'\'") +
                    ',' +
                    "T." +
                    LnsEntityDao.Properties.LightStatus.columnName +
                    ',' +
                    " group_concat(DISTINCT(cat2."+ LnsCategoryDao.Properties.Color.columnName+")) " +
                    ',' +
                    " T." + LnsEntityDao.Properties.Name2.columnName +
                    " FROM " + "LNS_ENTITY" +
                    " T ";
        }

        /**
         * True exactly when buildQuery joins the field table as lf: for a search that does not
         * skip the field join, or for a "field" sort, which always joins it.
         */
        private boolean needsFieldValues() {
            return (!ListUtils.isEmpty(searchWords) && !skipFieldJoin) || (sort != null && "field".equals(sort.getType()));
        }

        /**
         * Build query with structure :
         *
         * <PRE>
         *     [select]
         *     [joins]
         *     WHERE filters
         *     GROUP BY T.ID
         *     ORDER BY
         * </PRE>
         */
        private LnsListRequest buildQuery(String select) {
            boolean isOrderByField = sort != null && "field".equals(sort.getType());
            boolean hasFilterByField = !TextUtils.isEmpty(filterFieldId);
            // mv is needed either to select the favorite columns or to sort on them.
            boolean isOrderByVisit  = withFavorites || (sort != null && "visit".equals(sort.getType()));

            List<String> values = new ArrayList<String>();

            // Holds everything after the select; the values list must receive each argument in the
            // same order its ? appears in this buffer.
            StringBuilder buffer = new StringBuilder();
            if (hasFilterByField) {
                // The filter join uses its own alias, lfFilter, so it can exist alongside the lf
                // join used for sorting and searching; being an INNER JOIN, it drops entities
                // without a matching field.
                buffer.append(" INNER JOIN ")
                        .append("LNS_FIELD")
                        .append(" lfFilter ON T.")
                        .append(LnsEntityDao.Properties.Id.columnName)
                        .append("=lfFilter.")
                        .append(LnsFieldDao.Properties.IdEntity.columnName);
                buffer.append(" AND lfFilter.")
                        .append(LnsFieldDao.Properties.IdFieldDescription.columnName)
                        .append("=? ");
                values.add(filterFieldId);

                // With no value, any entity that has the field at all passes.
                if (!TextUtils.isEmpty(filterFieldValue)) {
                    buffer.append(" AND lfFilter.")
                            .append(LnsFieldDao.Properties.StringValue.columnName)
                            .append("=? ");
                    values.add(filterFieldValue);
                }

            }
            // Si on trie par champs ou filtre par champs ou si on cherche dans les champs
            if (isOrderByField) {
                // The inner join keeps only entities that have the sort field; lfd, the field
                // description, is joined here unless skipFieldJoin is set.
                buffer.append(" INNER JOIN ")
                        .append("LNS_FIELD")
                        .append(" lf ON T.")
                        .append(LnsEntityDao.Properties.Id.columnName)
                        .append("=lf.")
                        .append(LnsFieldDao.Properties.IdEntity.columnName)
                        .append(" AND lf.")
                        .append(LnsFieldDao.Properties.IdFieldDescription.columnName)
                        .append("=? ");
                values.add(sort.getFieldDescriptionId());

                if (!skipFieldJoin) {
                    buffer.append(" LEFT OUTER JOIN ")
                            .append("LNS_FIELD_DESCRIPTION")
                            .append(" lfd ON lf.")
                            .append(LnsFieldDao.Properties.IdFieldDescription.columnName)
                            .append("=lfd.")
                            .append(LnsFieldDescriptionDao.Properties.Id.columnName);
                }
            } else if (!ListUtils.isEmpty(searchWords) && !skipFieldJoin) {
                // A search joins fields with outer joins, so entities without fields can still
                // match on their name; lfd supplies the searchable flag that the WHERE clause
                // tests.
                buffer.append(" LEFT OUTER JOIN ")
                        .append("LNS_FIELD")
                        .append(" lf ON T.")
                        .append(LnsEntityDao.Properties.Id.columnName)
                        .append("=lf.")
                        .append(LnsFieldDao.Properties.IdEntity.columnName)
                        .append(" LEFT OUTER JOIN ").append("LNS_FIELD_DESCRIPTION")
                        .append(" lfd ON lf.")
                        .append(LnsFieldDao.Properties.IdFieldDescription.columnName)
                        .append("=lfd.")
                        .append(LnsFieldDescriptionDao.Properties.Id.columnName);
            }

            // favoritesOnly drops entities with no MV_LNS row; otherwise the outer join keeps all
            // entities, with null favorite data where there is none.
            if (favoritesOnly) {
                buffer.append(" INNER JOIN MV_LNS mv ON mv.ENT_ID=T.ID ");
            } else if (isOrderByVisit) {
                buffer.append(" LEFT OUTER JOIN MV_LNS mv ON mv.ENT_ID=T.ID ");
            }

            // Both branches add the same inner join, which removes entities without any category.
            if (!TextUtils.isEmpty(categorySearch)) {
                buffer.append(" INNER JOIN ALNS_ENTITY_CATEGORY aec ON T.ID=aec.ID_ENTITY ");
            } else if (this.categoryIds != null) {
                buffer.append(" INNER JOIN ALNS_ENTITY_CATEGORY aec ON T.ID=aec.ID_ENTITY ");
            }

            // aec2 is a second, unfiltered copy of the category link, used only to feed the colour
            // list, so the category filters on aec do not narrow the colours; with a category
            // search, the colours come from aec instead.
            if (TextUtils.isEmpty(categorySearch)) {
                buffer.append(" LEFT OUTER JOIN ALNS_ENTITY_CATEGORY aec2 ON T.ID=aec2.ID_ENTITY ");
            }

            buffer.append("LEFT OUTER JOIN ").append("LNS_CATEGORY")
                    .append(" cat2 ON cat2.").append(LnsCategoryDao.Properties.Id.columnName)
                    // Différence juste ici...
                    .append(!TextUtils.isEmpty(categorySearch) ?
                            "=aec." : "=aec2.")
                    .append(ALnsEntityCategoryDao.Properties.IdCategory.columnName);

            // areFilters records whether WHERE has been written; each later filter passes it to
            // whereOrAnd and then sets it to true.
            boolean areFilters;
            if (!TextUtils.isEmpty(moduleId)) {
                buffer.append(" WHERE T.ID_MODULE=? ");
                values.add(moduleId);

                areFilters = true;
            } else {
                areFilters = false;
            }

            // Matches the search text anywhere in the linked category id, and also in the joined
            // category's id when category ids are set, or in its parent id when they are not. The
            // same %text% value is bound to both placeholders.
            if (!TextUtils.isEmpty(categorySearch)) {
                if (this.categoryIds != null && this.categoryIds.length > 0) {
                    buffer.append(whereOrAnd(areFilters))
                            .append(" ( aec.ID_CATEGORY LIKE ? OR cat2.ID LIKE ? ) ");
                } else {
                    buffer.append(whereOrAnd(areFilters))
                            .append(" ( aec.ID_CATEGORY LIKE ? OR cat2.ID_CATEGORY_PARENT LIKE ? ) ");
                }
                values.add("%"+categorySearch+"%");
                values.add("%"+categorySearch+"%");
                areFilters = true;
            }

            // In "AND" mode, each parent group becomes one parenthesised OR of subqueries, and the
            // groups are joined with AND, so an entity needs one selected category from every
            // group. For ids A and B under parent "3.1" and C with no parent, the groups are "3"
            // [A, B] and "root" [C], giving (A is linked OR B is linked) AND (C is linked).
            if ((this.categoryIds != null && this.categoryIds.length >= 0)) {
                if (categoryMode.equals("AND")) {
                    for (Map.Entry<String, ArrayList<String>> category : categoriesByParent.entrySet()) {
                        buffer.append(whereOrAnd(areFilters));
                        buffer.append(" ( ");
                            for (String id : category.getValue()) {
                                buffer.append(" ? IN ( SELECT DISTINCT(ID_CATEGORY) FROM ALNS_ENTITY_CATEGORY aec3 WHERE T.ID=aec3.ID_ENTITY  ) OR ");
                                values.add(id);
                            }
                        // Removes "OR " from the last " OR " separator, leaving the subquery's
                        // closing parenthesis followed by a space.
                        buffer.delete(buffer.length()-3, buffer.length());
                        buffer.append(") ");
                    }
                } else if (categoryMode.equals("OR") && categoryIds.length > 0) {
                    buffer.append(whereOrAnd(areFilters));
                    buffer.append(" ( aec.ID_CATEGORY LIKE ? ");
                    values.add(categoryIds[0]+"%");
                    for (int i = 1; i < categoryIds.length; i++) {
                        buffer.append(" OR aec.ID_CATEGORY LIKE ? ");
                        values.add(categoryIds[i]+"%");
                    }
                    buffer.append(") ");
                }
                areFilters = true;
            }

            // Each word becomes a parenthesised OR group, and the groups are joined with AND, so
            // every word must match somewhere; each word is wrapped in % for a substring LIKE.
            if (!ListUtils.isEmpty(searchWords)) {
                buffer.append(whereOrAnd(areFilters)).append(" (");

                for (String searchWord : searchWords){
                    buffer.append("(")
                            .append("T.NAME like ? OR T.NAME2 like ? ");
                    values.add("%" + searchWord + "%");
                    values.add("%" + searchWord + "%");

                    // With the field join, a word also matches a searchable field's string or
                    // string-array value, or either description; that adds four arguments, six per
                    // word in all.
                    if (!skipFieldJoin) {
                        buffer.append(" OR (lfd.")
                                .append(LnsFieldDescriptionDao.Properties.Searchable.columnName)
                                .append(" = 1 AND (lf.")
                                .append(LnsFieldDao.Properties.StringValue.columnName)
                                .append(" LIKE ? OR lf.")
                                .append(LnsFieldDao.Properties.StringArrayValue.columnName)
                                .append(" LIKE ? ")
                                .append("))")

                                .append(" OR T.")
                                .append(LnsEntityDao.Properties.Description.columnName)
                                .append(" LIKE ? ").append(" OR T.")
                                .append(LnsEntityDao.Properties.Description2.columnName)
                                .append(" LIKE ? ");
                        values.add("%" + searchWord + "%");
                        values.add("%" + searchWord + "%");
                        values.add("%" + searchWord + "%");
                        values.add("%" + searchWord + "%");
                    }
                    buffer.append(") AND ");
                }
                // Removes "AND " from the final ") AND ", leaving ") " before the outer group is
                // closed.
                buffer.delete(buffer.length() - 4, buffer.length());
                buffer.append(") "); // end AND
                areFilters = true;
            }

            // Only highlighted
            if (highlightedOnly) {
                buffer.append(whereOrAnd(areFilters))
                        .append(" T.HIGHLIGHTED=1 ");
                areFilters = true;
            }

            // Only in header or in footer
            if (BooleanUtils.isTrue(hasPlacement) && BooleanUtils.isTrue(inHeader)) {
                buffer.append(whereOrAnd(areFilters))
                        .append(" T.IS_IN_HEADER=1 ");
                areFilters = true;
            } else if (BooleanUtils.isTrue(hasPlacement) && BooleanUtils.isTrue(inFooter)) {
                buffer.append(whereOrAnd(areFilters))
                        .append(" T.IS_IN_FOOTER=1 ");
                areFilters = true;
            }

            // Filters on mv.FAVORITE; mv is inner-joined whenever favoritesOnly is set.
            if (favoritesOnly && withFavorites) {
                buffer.append(whereOrAnd(areFilters))
                        .append(" mv.FAVORITE=1 ");
                areFilters = true;
            }

            if (startsAt != null && timeZone != null) {
                // The offset in effect at startsAt, daylight saving included, is applied in whole
                // minutes. For example, 3,600,000 ms gives '60 minutes', and +5:30 (19,800,000 ms)
                // gives '330 minutes'.
                String offset = "'" + (timeZone.getOffset(startsAt.getTime()) / 1000 / 60) + " minutes'";
                buffer.append(whereOrAnd(areFilters))
                        .append(" Date(T.")
                        .append(LnsEntityDao.Properties.StartDate.columnName)
                        .append("/1000, 'unixepoch', ").append(offset).append(")")
                        .append("= Date(?, 'unixepoch',").append(offset).append(")");
                // Bound as whole seconds so that 'unixepoch' reads it, matching the millisecond
                // StartDate column divided by 1000 on the left side.
                values.add(String.valueOf(startsAt.getTime()/1000));
                areFilters = true;
            }
            // With segments, StartDate must lie strictly inside the bounds that Segments computes
            // for onDate; otherwise the entity must start after onDate and end before exactly 24
            // hours later, with both bounds strict.
            if (onDate != null && timeZone != null) {
                if (segments != null) {
                    buffer.append(whereOrAnd(areFilters))
                            .append(" (T.")
                            .append(LnsEntityDao.Properties.StartDate.columnName).append(">?")
                            .append(" AND T.")
                            .append(LnsEntityDao.Properties.StartDate.columnName).append("<?)");
                    long start = segments.getStartDate(onDate).getTime();
                    long end = segments.getEndDate(onDate).getTime();
                    System.out.println("start "+start+ " | end "+ end);
                    values.add(String.valueOf(start));
                    values.add(String.valueOf(end));
                } else {
                    buffer.append(whereOrAnd(areFilters))
                            .append(" (T.")
                            .append(LnsEntityDao.Properties.StartDate.columnName).append(">?")
                            .append(" AND T.")
                            .append(LnsEntityDao.Properties.EndDate.columnName).append("<?)");
                    long start = onDate.getTime();
                    // For example, an onDate of 1,700,000,000,000 ms gives an end of
                    // 1,700,086,400,000 ms.
                    long end = start + TimeUnit.DAYS.toMillis(1);
                    values.add(String.valueOf(start));
                    values.add(String.valueOf(end));
                }
                areFilters = true;
            }


            // Keeps entities that start within the next hour or are running now: (start > now AND
            // start < now + 1h) OR (start < now AND end > now), because SQL AND binds tighter than
            // OR. For now = 1,000,000, the four arguments are 1,000,000, 4,600,000, 1,000,000 and
            // 1,000,000. timeZone only gates this filter; the comparison uses raw milliseconds.
            if (currentOnly && timeZone != null) {
                long now = System.currentTimeMillis();

                buffer.append(whereOrAnd(areFilters))
                        .append(" ((T.")
                        .append(LnsEntityDao.Properties.StartDate.columnName).append(">?")
                        .append(" AND T.")
                        .append(LnsEntityDao.Properties.StartDate.columnName).append("<?)")
                        .append(" OR T.")
                        .append(LnsEntityDao.Properties.StartDate.columnName).append("<?")
                        .append(" AND T.")
                        .append(LnsEntityDao.Properties.EndDate.columnName).append(">?)");
                String start = String.valueOf(now);
                String end = String.valueOf(now + TimeUnit.HOURS.toMillis(1));
                values.add(start);
                values.add(end);
                values.add(start);
                values.add(start);
                areFilters = true;
            }

            // Restricts the list to the given ids; this is the last filter, so areFilters is not
            // updated.
            if (!ListUtils.isEmpty(entityIds)) {
                buffer.append(whereOrAnd(areFilters))
                        .append(" T.").append(LnsEntityDao.Properties.Id.columnName)
                        .append(" IN (");
                // One bound parameter per id
                for (int i = 0; i < entityIds.length; i++) {
                    buffer.append(i == 0 ? "?" : ",?");
                    values.add(String.valueOf(entityIds[i]));
                }
                buffer.append(") ");
            }

            // The aliases passed here must match the joins above: T for entities, mv for favorites
            // and lf for the sort field.
            String orderBy = buildOrderBy("T", "mv", "lf", module, sort, highlightFirst);
            // Grouping by entity id folds the extra rows produced by the field and category joins
            // into one row per entity, which is also what lets group_concat gather the colours.
            buffer.append(" GROUP BY ")
                    .append("T.").append(LnsEntityDao.Properties.Id.columnName)
                    .append(" ORDER BY ").append(orderBy);

            // The 30-row cap applies only to footer lists that have no category search and have
            // limited set.
            if ((BooleanUtils.isTrue(inFooter) && TextUtils.isEmpty(categorySearch)) && BooleanUtils.isTrue(limited)) {
                buffer.append(" LIMIT 30");
            }



            // Appends the statement terminator; the argument list is copied to an array in
            // placeholder order.
            String sqlRequest = select + buffer.append(";");
            return new LnsListRequest(sqlRequest, values == null ? null : values.toArray(new String[values.size()]));
        }

        public LnsListRequestBuilder setSearchWords(String searchWords) {
            // Replaces each pair of spaces with one before splitting on single spaces, so "red
            // car" gives ["red", "car"]; an empty string clears the search.
            this.searchWords = TextUtils.isEmpty(searchWords) ? null :
                    searchWords.replaceAll("  ", " ").split(" ");
            return this;
        }

        /**
         * A non-empty value adds an inner category join and %text% matches, and moves the colour
         * join onto aec.
         */
        public LnsListRequestBuilder setCategorySearch(String search) {
            this.categorySearch = search;
            return this;
        }

        public LnsListRequestBuilder setFavoritesOnly(boolean favoritesOnly) {
            this.favoritesOnly = favoritesOnly;
            return this;
        }

        public LnsListRequestBuilder setHighlightedOnly(boolean val) {
            this.highlightedOnly = val;
            return this;
        }

        /**
         * Drops the field and field-description outer joins used by search, which limits a search
         * to names, and removes the lfd join from a "field" sort.
         */
        public LnsListRequestBuilder setSkipFieldJoin(boolean skipFieldJoin) {
            this.skipFieldJoin = skipFieldJoin;
            return this;
        }

        public LnsListRequestBuilder setSort(LnsSort sort) {
            this.sort = sort;
            return this;
        }

        /**
         * Passed to buildOrderBy as usePriority.
         */
        public LnsListRequestBuilder setHighlightFirst(boolean bool) {
            this.highlightFirst = bool;
            return this;
        }

        /**
         * Also sets the shared timeZone; a null zone turns off this filter and the other date
         * filters.
         */
        public LnsListRequestBuilder setStartsAt(Date date, TimeZone tz) {
            this.startsAt = date;
            this.timeZone = tz;
            return this;
        }

        public LnsListRequestBuilder setOnDate(Date date, TimeZone tz) {
            this.onDate = date;
            this.timeZone = tz;
            return this;
        }

        /**
         * Used only together with setOnDate; it changes the window from one day, checked on start
         * and end dates, to the segment bounds, checked on the start date.
         */
        public LnsListRequestBuilder setSegments(Segments segments) {
            this.segments = segments;
            return this;
        }

        public LnsListRequestBuilder setCurrentOnly(boolean val, TimeZone tz) {
            this.currentOnly = val;
            this.timeZone = tz;
            return this;
        }

        /**
         * Adds the favorite and checked columns and the mv join.
         */
        public LnsListRequestBuilder setWithFavorites(boolean val) {
            this.withFavorites = val;
            return this;
        }

        public LnsListRequestBuilder setEntityIds(String[] ids) {
            this.entityIds = ids;
            return this;
        }

        /**
         * The value may be empty, which requires only that the field exists.
         */
        public LnsListRequestBuilder setFilterField(String id, String value) {
            this.filterFieldId = id;
            this.filterFieldValue = value;
            return this;
        }

        /**
         * Stores the ids and mode, and for a non-empty id list loads the matching categories from
         * the session for manifestationId to fill categoriesByParent. Groups are never cleared, so
         * repeated calls add to them; mode is compared with "AND" and "OR" whenever ids is not
         * null.
         */
        public LnsListRequestBuilder setCategories(long manifestationId, String[] ids, String mode) {
            this.categoryIds = ids;
            this.categoryMode = mode;

            if (!ListUtils.isEmpty(this.categoryIds)) {
                List<LnsCategory> categories = Application.getInstance().getDaoSession(manifestationId).
                        getLnsCategoryDao().
                        queryBuilder().
                        where(LnsCategoryDao.Properties.Id.in(this.categoryIds)).
                        build().
                        list();

                for (final LnsCategory category : categories) {
                    if (!TextUtils.isEmpty(category.getIdCategoryParent())) {

                        // Only the part before the first dot is kept, so "3.1.4" and "3.2" both
                        // fall in group "3".
                        String key = category.getIdCategoryParent().split("\\.")[0];

                        if (categoriesByParent.containsKey(key)) {
                            categoriesByParent.get(key).add(category.getId());

                        } else {
                            categoriesByParent.put(key, new ArrayList<String>() {{
                                add(category.getId());
                            }});
                        }
                    } else {

                        if (categoriesByParent.containsKey("root")) {
                            categoriesByParent.get("root").add(category.getId());

                        } else {
                            categoriesByParent.put("root", new ArrayList<String>() {{
                                add(category.getId());
                            }});
                        }
                    }
                }
            }

            return this;
        }

        public LnsListRequestBuilder setInHeader(boolean inHeader) {
            this.inHeader = inHeader;
            return this;
        }

        public LnsListRequestBuilder setInFooter(boolean inFooter) {
            this.inFooter = inFooter;
            return this;
        }


        /**
         * Turns on LIMIT 30 for footer lists.
         */
        public LnsListRequestBuilder setLimited(boolean limited) {
            this.limited = limited;
            return this;
        }

        /**
         * Must be true for setInHeader or setInFooter to filter anything.
         */
        public LnsListRequestBuilder setHasPlacement(boolean hasPlacement) {
            this.hasPlacement = hasPlacement;
            return this;
        }
    }
}
