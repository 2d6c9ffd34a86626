/*
 * Stand-in for DBFlow's FlowManager (DBFlow is not served): opens the app's SQLite database and
 * maps model classes to tables made from their fields.
 */
package com.raizlabs.android.dbflow.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FlowManager {

    private static SQLiteOpenHelper helper;

    private static final Set<Class<?>> createdTables = new HashSet<>();

    /** Opens the database; called by the app's start. */
    public static synchronized void init(Context context) {
        if (helper != null) {
            helper.close();
        }
        createdTables.clear();
        // The database name and version are fixed here and onUpgrade is empty, so no migration
        // ever runs; DBFlow reads name and version from the app's @Database class and runs that
        // database's declared migrations.
        helper = new SQLiteOpenHelper(context, "app.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The database with the table of the given model made. */
    public static synchronized SQLiteDatabase getDatabase(Class<?> table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (createdTables.add(table)) {
            // Every table gets an "id" autoincrement key, even when the model declares none;
            // DBFlow instead takes the key from the model's @PrimaryKey fields.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(table)))
                    .append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(table)) {
                if (!field.getName().equals("id")) {
                    sql.append(", ").append(quote(field.getName())).append(sqlType(field.getType()));
                }
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    public static String tableName(Class<?> table) {
        return table.getSimpleName();
    }

    public static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** The stored fields: every instance field but transient ones, up to BaseModel. */
    public static List<Field> columns(Class<?> table) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = table; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Unlike DBFlow, which stores only fields marked @Column unless the table allows
                // all fields, this stub stores every non-static, non-transient field.
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return " TEXT";
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) return " REAL";
        return " INTEGER";
    }

    /** A value as SQLite stores it: dates as milliseconds, booleans as 0 or 1. */
    public static Object toSql(Object value) {
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return value;
    }

    public static ContentValues toValues(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            Object value = toSql(field.get(model));
            if (value == null) values.putNull(field.getName());
            else if (value instanceof Number && !(value instanceof Float || value instanceof Double)) values.put(field.getName(), ((Number) value).longValue());
            else if (value instanceof Number) values.put(field.getName(), ((Number) value).doubleValue());
            else values.put(field.getName(), value.toString());
        }
        return values;
    }

    public static <T> T fromCursor(Class<T> table, Cursor cursor) throws ReflectiveOperationException {
        T model = table.getDeclaredConstructor().newInstance();
        for (Field field : columns(table)) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) continue;
            Class<?> type = field.getType();
            if (type == String.class) field.set(model, cursor.getString(index));
            else if (type == int.class || type == Integer.class) field.set(model, cursor.getInt(index));
            else if (type == long.class || type == Long.class) field.set(model, cursor.getLong(index));
            else if (type == boolean.class || type == Boolean.class) field.set(model, cursor.getInt(index) != 0);
            else if (type == float.class || type == Float.class) field.set(model, cursor.getFloat(index));
            else if (type == double.class || type == Double.class) field.set(model, cursor.getDouble(index));
            else if (type == Date.class) field.set(model, new Date(cursor.getLong(index)));
        }
        return model;
    }
}
