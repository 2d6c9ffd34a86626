package app.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of KeyValueEntry that queries name.
 */
public final class KeyValueEntryProperties {

    public static final Property<String> key = new Property<>(KeyValueEntry.class, "key");
}
