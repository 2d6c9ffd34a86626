/*
 * Stand-in for DBFlow's BaseModel (DBFlow is not served): a row of the table made from the
 * model's fields, with `id` as its key.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.lang.reflect.Field;

public class BaseModel {

    /** Inserts the row (id 0 means a new one, which then gets its id) or replaces the row of its id. */
    public boolean save() {
        try {
            SQLiteDatabase db = FlowManager.getDatabase(getClass());
            Field id = idField();
            ContentValues values = FlowManager.toValues(this);
            long key = ((Number) id.get(this)).longValue();
            if (key == 0) {
                values.remove("id");
            }
            long row = db.insertWithOnConflict(FlowManager.tableName(getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (row == -1) {
                return false;
            }
            if (key == 0) {
                id.set(this, id.getType() == long.class ? (Object) row : (Object) (int) row);
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deletes the row of this model's id; true when a row went. */
    public boolean delete() {
        try {
            Object key = idField().get(this);
            return FlowManager.getDatabase(getClass()).delete(FlowManager.tableName(getClass()),
                    "\"id\" = ?", new String[]{String.valueOf(key)}) > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Field idField() throws NoSuchFieldException {
        Field id = getClass().getDeclaredField("id");
        id.setAccessible(true);
        return id;
    }
}
