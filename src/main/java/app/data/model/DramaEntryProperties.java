/*
 * Typed DBFlow handles for DramaEntry's id and updateTime columns; the strings must stay equal to
 * those column names.
 */
package app.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

/**
 * The columns of DramaEntry that queries name.
 */
public final class DramaEntryProperties {

    public static final Property<Integer> id = new Property<>(DramaEntry.class, "id");

    public static final Property<Date> updateTime = new Property<>(DramaEntry.class, "updateTime");
}
