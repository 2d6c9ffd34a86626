/*
 * Stand-in for the analytics SDK's internal PageTracker (outside code, not served): keeps the page in front.
 */
package com.baidu.mobstat;

import android.app.Activity;

public class PageTracker {

    public static class PageCallback implements StatSessionManager.ActivityCallback {

        private String page;

        @Override
        public void onActivityResumed(Activity activity) {
            page = activity.getClass().getName();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            page = null;
        }
    }
}
