/*
 * Stand-in for DBFlow's SQLite entry point (DBFlow is not served).
 */
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select select() {
        return new Select();
    }

    public static Delete delete() {
        return new Delete();
    }
}
