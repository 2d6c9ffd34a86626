/*
 * Stand-in for DBFlow's Property (DBFlow is not served): one column of a model's table.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> {

    private final NameAlias alias;

    public Property(Class<?> table, String columnName) {
        alias = new NameAlias(columnName);
    }

    public NameAlias getNameAlias() {
        return alias;
    }

    public Operator<T> eq(T value) {
        return Operator.of(alias, value);
    }
}
