/*
 * Stand-in for DBFlow's Delete (DBFlow is not served).
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

public class Delete {

    /** Deletes every row of the model's table. */
    public static void table(Class<?> table) {
        FlowManager.getDatabase(table).delete(FlowManager.tableName(table), null, null);
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
