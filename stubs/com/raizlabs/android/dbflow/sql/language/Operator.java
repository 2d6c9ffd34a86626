/*
 * Stand-in for DBFlow's Operator (DBFlow is not served): a column equal to a value, kept as a
 * bound argument.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

public class Operator<T> {

    private final NameAlias alias;

    private final Object value;

    public static <T> Operator<T> of(NameAlias alias, T value) {
        return new Operator<>(alias, value);
    }

    private Operator(NameAlias alias, T value) {
        this.alias = alias;
        this.value = FlowManager.toSql(value);
    }

    String getQuery() {
        return value == null ? alias.getQuery() + " IS NULL" : alias.getQuery() + " = ?";
    }

    Object getValue() {
        return value;
    }
}
