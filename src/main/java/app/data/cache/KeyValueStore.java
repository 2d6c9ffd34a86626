/*
 * Stores string values by key in KeyValueEntry rows, and getValue returns null when the key has no
 * row.
 */
package app.data.cache;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;

import app.data.model.KeyValueEntry;
import app.data.model.KeyValueEntryProperties;

public class KeyValueStore {
    public static String getValue(String key) {
        KeyValueEntry entry = SQLite.select().from(KeyValueEntry.class)
                .where(KeyValueEntryProperties.key.eq(key)).querySingle();
        if (entry == null) return null;
        return entry.getValue();
    }

    public static void put(String key, String value) {
        // Passing a null extra leaves any extra already stored for this key in place.
        putWithExtra(key, value, null);
    }

    public static void putWithExtra(String key, String value, String extra) {
        KeyValueEntry entry = SQLite.select().from(KeyValueEntry.class)
                .where(KeyValueEntryProperties.key.eq(key)).querySingle();
        if (entry == null) {
            entry = new KeyValueEntry();
        }
        entry.setKey(key);
        // An empty or null value or extra leaves the stored field as it was, so these methods
        // cannot clear a value; on a new row the field simply stays unset.
        if (!TextUtils.isEmpty(value)) {
            entry.setValue(value);
        }
        if (!TextUtils.isEmpty(extra)) {
            entry.setExtra(extra);
        }
        entry.setUpdateTime(new Date());
        entry.save();
    }
}
