/*
 * Stand-in for the analytics SDK's internal StatDataManager (outside code, not served): keeps the session's foreground and background record, one line per event.
 */
package com.baidu.mobstat;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatDataManager {

    private static final StatDataManager instance = new StatDataManager();

    private final List<String> records = new CopyOnWriteArrayList<>();

    public static StatDataManager getInstance() {
        return instance;
    }

    public void onForegroundResume(Context context) {
        records.add("foreground resume");
    }

    public void onForegroundPause(Context context) {
        records.add("foreground pause");
    }

    public void onBackgroundResume() {
        records.add("background resume");
    }

    public void onBackgroundPause(Context context) {
        records.add("background pause");
    }

    public List<String> getRecords() {
        return records;
    }
}
