/*
 * Stand-in for the analytics SDK's internal TimerTracker (outside code, not served): times how long each activity stays resumed.
 */
package com.baidu.mobstat;

import android.app.Activity;

public class TimerTracker {

    public static class TimerCallback implements StatSessionManager.ActivityCallback {

        private long resumedAt;

        private long total;

        @Override
        public void onActivityResumed(Activity activity) {
            resumedAt = System.currentTimeMillis();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (resumedAt > 0) {
                total += System.currentTimeMillis() - resumedAt;
                resumedAt = 0;
            }
        }
    }
}
