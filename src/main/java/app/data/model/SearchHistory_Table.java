/*
 * DBFlow column handles for SearchHistory's keyword and searchTime; each string must equal the
 * column name it stands for.
 */
package app.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

/**
 * The columns of SearchHistory that queries name.
 */
public final class SearchHistory_Table {

    public static final Property<String> keyword = new Property<>(SearchHistory.class, "keyword");

    public static final Property<Date> searchTime = new Property<>(SearchHistory.class, "searchTime");
}
