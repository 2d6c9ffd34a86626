/*
 * Stand-in for the analytics SDK's internal PageTracker (outside code, not served): keeps the page in front.
 */
package com.baidu.mobstat;

import android.app.Activity;
import android.os.Bundle;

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
