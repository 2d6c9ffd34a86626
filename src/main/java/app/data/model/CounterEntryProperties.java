/*
 * Typed DBFlow handles for CounterEntry's key and updateTime columns; each string must stay equal
 * to the column name it refers to.
 */
package app.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

/**
 * The columns of CounterEntry that queries name.
 */
public final class CounterEntryProperties {

    public static final Property<String> key = new Property<>(CounterEntry.class, "key");

    public static final Property<Date> updateTime = new Property<>(CounterEntry.class, "updateTime");
}
