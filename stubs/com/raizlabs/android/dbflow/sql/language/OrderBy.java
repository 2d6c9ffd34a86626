/*
 * Stand-in for DBFlow's OrderBy (DBFlow is not served): order by a column,
 * descending when no direction is given, as DBFlow's default.
 */
package com.raizlabs.android.dbflow.sql.language;

public class OrderBy {

    private final NameAlias alias;

    private OrderBy(NameAlias alias) {
        this.alias = alias;
    }

    public static OrderBy fromNameAlias(NameAlias alias) {
        return new OrderBy(alias);
    }

    public String getQuery() {
        return alias.getQuery() + " DESC";
    }
}
