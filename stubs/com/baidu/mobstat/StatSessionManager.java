/*
 * Stand-in for the analytics SDK's internal StatSessionManager (outside code, not served): dispatches the Application's activity lifecycle to the registered callbacks and keeps the session's paused page.
 */
package com.baidu.mobstat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatSessionManager implements Application.ActivityLifecycleCallbacks {

    /** The lifecycle steps a callback hears; each does nothing unless overridden. */
    public interface ActivityCallback {
        default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        default void onActivityStarted(Activity activity) {
        }

        default void onActivityResumed(Activity activity) {
        }

        default void onActivityPaused(Activity activity) {
        }

        default void onActivityStopped(Activity activity) {
        }

        default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        default void onActivityDestroyed(Activity activity) {
        }
    }

    private static final StatSessionManager instance = new StatSessionManager();

    private final List<ActivityCallback> callbacks = new CopyOnWriteArrayList<>();

    private Application registeredOn;

    private String pausedPage;


    public static StatSessionManager getInstance() {
        return instance;
    }

    /** Starts a new session: forgets the paused page. */
    public void reset() {
        pausedPage = null;
    }

    public void addCallback(ActivityCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void register(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (registeredOn != application) {
            application.registerActivityLifecycleCallbacks(this);
            registeredOn = application;
        }
    }

    public void notifyActivityPaused(Activity activity) {
        pausedPage = activity.getClass().getName();
    }

    public String getPausedPage() {
        return pausedPage;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityCallback callback : callbacks) callback.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityCallback callback : callbacks) callback.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityCallback callback : callbacks) callback.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityCallback callback : callbacks) callback.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityCallback callback : callbacks) callback.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (ActivityCallback callback : callbacks) callback.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityCallback callback : callbacks) callback.onActivityDestroyed(activity);
    }
}
