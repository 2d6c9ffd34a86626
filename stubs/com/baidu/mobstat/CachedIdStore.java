/*
 * Stand-in for the analytics SDK's internal CachedIdStore (outside code, not served): the OAID kept in the app's preferences, and the one fetched in this process.
 */
package com.baidu.mobstat;

import android.content.Context;

public class CachedIdStore {

    private static final CachedIdStore instance = new CachedIdStore();

    private volatile String fetched;

    public static CachedIdStore getInstance() {
        return instance;
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mobstat_ids", Context.MODE_PRIVATE);
    }

    public String getCachedOaid(Context context) {
        return prefs(context).getString("oaid", "");
    }

    /** The OAID fetched by this process so far, or "". */
    public String fetchOaid(Context context) {
        return fetched == null ? "" : fetched;
    }

    public void saveOaid(Context context, String oaid) {
        fetched = oaid;
        prefs(context).edit().putString("oaid", oaid).apply();
    }
}
