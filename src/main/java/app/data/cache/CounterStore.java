/*
 * Keeps a counter per key in a DBFlow table of CounterEntry rows. Each increment deletes the key's
 * row and saves a new one with the raised count and the current time, and getAll returns every row
 * ordered by that update time.
 */
package app.data.cache;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;
import java.util.List;

import app.data.model.CounterEntry;
import app.data.model.CounterEntryProperties;

public class CounterStore {
    public static void clearAll() {
        Delete.table(CounterEntry.class);
    }

    public static List<CounterEntry> getAll() {
        return SQLite.select().from(CounterEntry.class)
                .orderBy(OrderBy.fromNameAlias(CounterEntryProperties.updateTime.getNameAlias()))
                .queryList();
    }

    public static void increment(String key) {
        int count = 0;
        CounterEntry old = SQLite.select().from(CounterEntry.class)
                .where(CounterEntryProperties.key.eq(key)).querySingle();
        if (old != null) {
            count += old.getCount();
            old.delete();
        }
        // A key with no row starts from 0 and is saved with count 1, while a stored count of 4
        // becomes 5.
        ++count;
        CounterEntry entry = new CounterEntry();
        entry.setCount(count);
        entry.setUpdateTime(new Date());
        entry.setKey(key);
        entry.save();
    }
}
