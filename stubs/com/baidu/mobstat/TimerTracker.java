/*
 * Stand-in for the analytics SDK's internal TimerTracker (outside code, not served): times how long each activity stays resumed.
 */
package com.baidu.mobstat;

import android.app.Activity;
import android.os.Bundle;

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

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
