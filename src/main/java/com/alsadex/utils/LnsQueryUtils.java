/*
 * Builds SQL text fragments for entity queries by string concatenation, inserting table and column
 * names verbatim. Only buildNotNullGtClause uses a bound parameter, and it adds that value to the
 * caller's list.
 */
package com.alsadex.utils;

import com.alsadex.dao.LnsEntityDao;
import com.alsadex.models.LnsModule;

import java.util.List;

public class LnsQueryUtils {

    public static String buildNotNullGtClause(String columnName, List<Object> args, Object data) {
        StringBuilder clause = new StringBuilder();

        // The value is added to args as a side effect, so clauses must be joined in the order
        // their values were added for each ? to bind right. Example: ("rating", args, 3) returns
        // "(rating IS NOT NULL AND rating>?)" with 3 at the end of args.
        args.add(data);

        return clause.append("(")
                .append(columnName)
                .append(" IS NOT NULL")
                .append(" AND ")
                .append(columnName)
                .append(">?)")
                .toString();
    }

    public static String buildNullOrZeroClause(String tableName, String columnName) {
        return new StringBuilder()
                .append("(")
                .append(tableName)
                .append(".")
                .append(columnName)
                .append(" IS NULL OR ")
                .append(tableName)
                .append(".")
                .append(columnName)
                .append("=0)")
                .toString();
    }

    public static String buildCollateClause(String tableName, String columnName, String collate) {
        // Passing no module leaves off the start-date term.
        return buildCollateOrderClause(null, tableName, columnName, collate);
    }

    public static String buildCollateOrderClause(LnsModule lnsModule, String tableName, String columnName, String collate) {
        StringBuilder orderClause = new StringBuilder();
        // Produces comma-separated sort terms. First comes a null-or-empty test, then the
        // upper-cased value with UNICODE collation followed by collate. For program or scheduler
        // modules the start-date column is added last.
        return orderClause.append(" ")
                .append(tableName)
                .append(".")
                .append(columnName)
                .append(" IS NULL OR ")
                .append(tableName)
                .append(".")
                .append(columnName)
                .append("='', UPPER(")
                .append(tableName)
                .append(".")
                .append(columnName)
                .append(")")
                .append(" COLLATE UNICODE ")
                .append(collate)
                .append(" ")
                .append(lnsModule != null && ("programs".equals(lnsModule.getType()) || "scheduler".equals(lnsModule.getType())) ? ", " + LnsEntityDao.Properties.StartDate.columnName + " " : "")
                .toString();
    }
}
