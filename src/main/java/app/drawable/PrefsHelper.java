/*
 * Wraps one private SharedPreferences file, "app_prefs", in a lazily made singleton that reads and
 * writes int and long values. getInstance() builds the helper on AppContext's application context,
 * and rebuilds it whenever that context is a different object.
 */
package app.drawable;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's plain settings, kept in SharedPreferences.
 */
public class PrefsHelper {

    private static PrefsHelper instance;

    private final Context context;

    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** Made again when the application context changes. */
    public static synchronized PrefsHelper getInstance() {
        // Compared by identity: a new context object replaces the cached helper, so the prefs are
        // opened again on it.
        if (instance == null || instance.context != AppContext.getAppContext()) {
            instance = new PrefsHelper(AppContext.getAppContext());
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply() writes to disk in the background and returns at once, and a later get on the
        // same prefs already sees the new value.
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
