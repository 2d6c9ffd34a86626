/*
 * DBFlow column handles for WatchHistory's dramaId, updateTime and videoUrl, typed to match the
 * fields; each string must equal the column name it refers to.
 */
package app.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

/**
 * The columns of WatchHistory that queries name.
 */
public final class WatchHistory_Table {

    public static final Property<Integer> dramaId = new Property<>(WatchHistory.class, "dramaId");

    public static final Property<Date> updateTime = new Property<>(WatchHistory.class, "updateTime");

    public static final Property<String> videoUrl = new Property<>(WatchHistory.class, "videoUrl");
}
