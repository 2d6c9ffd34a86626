/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): the
 * loader's shared parts. The app's start sets it up with the request managers to make and the
 * interceptors of its image requests; with() hands those managers out.
 */
package com.bumptech.glide;

import Oooo0oO.o000000_2;
import Oooo0oO.oo0o0Oo_2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class Glide {

    public interface RequestManagerFactory {
        RequestManager build(Glide glide, oo0o0Oo_2 treeNode, o000000_2 lifecycle, Context context);
    }

    private static Glide instance;

    private final RequestManagerFactory factory;

    private final RequestManager applicationManager;

    private final Map<Activity, RequestManager> activityManagers = new WeakHashMap<>();

    final OkHttpClient client;

    final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "image-loader");
        thread.setDaemon(true);
        return thread;
    });

    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Glide(Context context, RequestManagerFactory factory, Interceptor... interceptors) {
        this.factory = factory;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        client = builder.build();
        applicationManager = factory.build(this, new oo0o0Oo_2() {
        }, new o000000_2() {
        }, context.getApplicationContext());
    }

    public static synchronized void setup(Context context, RequestManagerFactory factory, Interceptor... interceptors) {
        instance = new Glide(context, factory, interceptors);
    }

    public static RequestManager with(Context context) {
        return context instanceof Activity ? with((Activity) context) : instance.applicationManager;
    }

    /** A manager of the activity's own, made once per activity. */
    public static RequestManager with(Activity activity) {
        synchronized (instance.activityManagers) {
            return instance.activityManagers.computeIfAbsent(activity, a -> instance.factory.build(instance,
                    new oo0o0Oo_2() {
                    }, new o000000_2() {
                    }, a));
        }
    }
}
