/*
 * Application setup: onCreate stores the context in AppContext, starts DBFlow, the activity
 * callback registry and Glide, registers DanmuManager and CastProvider with ServiceLocator, then
 * tracks the activity in front through lifecycle callbacks.
 */
package app.drawable;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.galvivo.plugin.cast.CastProvider;
import com.galvivo.plugin.provider.ICastProvider;
import com.galvivo.plugin.provider.IDanmuManagerProvider;

import app.danmu.DanmuManager;
import app.service.ServiceLocator;

import com.baidu.mobstat.ActivityCallbackRegistry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * The Application named in the manifest: keeps the context and the activity in front in
 * AppContext, and sets the app's parts going.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because AppContext's static getters dereference the stored context and fail
        // until it is set.
        AppContext.init(this);
        FlowManager.init(this);
        ActivityCallbackRegistry.initialize(this);
        Glide.init(this, new GlideBuilder());
        ServiceLocator.getInstance().register(IDanmuManagerProvider.class, new DanmuManager());
        ServiceLocator.getInstance().register(ICastProvider.class, new CastProvider());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppContext.currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Set again on resume, so returning to an older activity makes it current even
                // though it was not re-created.
                AppContext.currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The check keeps a newer front activity when an older one is destroyed later; a
                // paused or stopped activity stays current until another is created or resumed.
                if (AppContext.currentActivity == activity) {
                    AppContext.currentActivity = null;
                }
            }
        });
    }
}
