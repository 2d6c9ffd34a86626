/*
 * Stand-in for DBFlow's OrderBy (DBFlow is not served): ascending order by a column.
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
        return alias.getQuery() + " ASC";
    }
}
