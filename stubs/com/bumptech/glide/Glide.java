/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): the
 * loader's shared parts. The app's start sets it up with the request managers to make and the
 * interceptors of its image requests, and registers the resource that wraps GIFs; with() hands
 * those managers out.
 */
package com.bumptech.glide;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import pl.droidsonroids.gif.GifDrawable;

public class Glide {

    public interface RequestManagerFactory {
        RequestManager build(Glide glide, RequestManagerTreeNode treeNode, Lifecycle lifecycle, Context context);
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

    /** Fetched data by URL, kept when a request's cache strategy asks. */
    final LruCache<String, byte[]> dataCache = new LruCache<String, byte[]>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };

    /** The resource a shown GIF drawable is handed on in; none: GIFs show as still pictures. */
    Function<GifDrawable, ? extends com.bumptech.glide.load.resource.drawable.DrawableResource<GifDrawable>> gifResource;

    /** The resource each target shows (an ImageView target by its view), until it loads again. Main thread only. */
    final Map<Object, com.bumptech.glide.load.resource.drawable.DrawableResource<?>> shownResources = new WeakHashMap<>();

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
        applicationManager = factory.build(this, new RequestManagerTreeNode() {
        }, new Lifecycle() {
        }, context.getApplicationContext());
    }

    public static synchronized void setup(Context context, RequestManagerFactory factory, Interceptor... interceptors) {
        instance = new Glide(context, factory, interceptors);
    }

    /** Registers the resource that holds decoded GIFs, as an app's image module does. */
    public static void registerGifResource(Function<GifDrawable, ? extends com.bumptech.glide.load.resource.drawable.DrawableResource<GifDrawable>> factory) {
        instance.gifResource = factory;
    }

    public static RequestManager with(Context context) {
        return context instanceof Activity ? with((Activity) context) : instance.applicationManager;
    }

    /** A manager of the activity's own, made once per activity. */
    public static RequestManager with(Activity activity) {
        synchronized (instance.activityManagers) {
            return instance.activityManagers.computeIfAbsent(activity, a -> instance.factory.build(instance,
                    new RequestManagerTreeNode() {
                    }, new Lifecycle() {
                    }, a));
        }
    }
}
