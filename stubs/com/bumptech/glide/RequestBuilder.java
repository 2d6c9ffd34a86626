/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): one
 * request (RequestBuilder). into() shows the placeholder, then fetches URLs through OkHttp with
 * the registered interceptors (keeping the fetched data when the cache strategy asks), or reads
 * resources and drawables, off the main thread; decodes with BitmapFactory, or a GIF into the GIF
 * drawable in the resource the start registered, applies the bitmap transformations, keeps the
 * result in the memory cache and delivers it, or the error drawable (else the placeholder), to the
 * target on the main thread. A GIF resource is released when its target loads again.
 */
package com.bumptech.glide;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {

    private final Glide glide;

    private final Class<TranscodeType> transcodeClass;

    private final Context context;

    private Object model;

    private List<RequestListener<TranscodeType>> listeners = new ArrayList<>();

    private TransitionOptions<?, ? super TranscodeType> transitionOptions;

    public RequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.glide = glide;
        this.transcodeClass = transcodeClass;
        this.context = context;
        apply(requestManager.getDefaultRequestOptions());
    }

    public RequestBuilder<TranscodeType> load(String string) {
        return load((Object) string);
    }

    public RequestBuilder<TranscodeType> load(Integer resourceId) {
        return load((Object) resourceId);
    }

    /** Load any model: a URL, a resource id or a drawable. */
    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    /** The only listener. */
    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        listeners = new ArrayList<>();
        return addListener(listener);
    }

    /** One more listener. */
    public RequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public RequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        transitionOptions = options;
        return this;
    }

    @Override
    public RequestBuilder<TranscodeType> clone() {
        RequestBuilder<TranscodeType> copy = super.clone();
        copy.listeners = new ArrayList<>(listeners);
        return copy;
    }

    public CustomTarget<TranscodeType> into(ImageView view) {
        return into((CustomTarget<TranscodeType>) (CustomTarget<?>) new DrawableImageViewTarget(view));
    }

    public <Y extends CustomTarget<TranscodeType>> Y into(Y target) {
        target.onLoadStarted(placeholder());
        DrawableResource<?> previous = glide.shownResources.remove(holder(target));
        if (previous != null) {
            previous.recycle();
        }
        clone().run(target);
        return target;
    }

    private Drawable placeholder() {
        return placeholderDrawable != null ? placeholderDrawable
                : placeholderId != 0 ? context.getDrawable(placeholderId) : null;
    }

    /** What a target shows in: an ImageView target's view, else the target itself. */
    private static Object holder(CustomTarget<?> target) {
        return target instanceof DrawableImageViewTarget ? ((DrawableImageViewTarget) target).getView() : target;
    }

    /** Preload: loads into the memory cache for a later request. */
    public void preload() {
        clone().run(null);
    }

    private String cacheKey(int width, int height) {
        if (!(model instanceof String || model instanceof Integer) || skipMemoryCache) {
            return null;
        }
        return model + "|" + width + "x" + height + "|" + transformations + "|" + signature + "|" + format;
    }

    private void run(CustomTarget<TranscodeType> target) {
        int width = overrideWidth > 0 ? overrideWidth : target != null ? target.getWidth() : -1;
        int height = overrideHeight > 0 ? overrideHeight : target != null ? target.getHeight() : -1;
        String key = cacheKey(width, height);
        Bitmap cached = key == null ? null : glide.memoryCache.get(key);
        if (cached != null) {
            glide.mainHandler.post(() -> deliver(target, cached));
            return;
        }
        glide.executor.execute(() -> {
            Object resource;
            try {
                resource = fetch(width, height, target != null);
                if (key != null && resource instanceof Bitmap) {
                    glide.memoryCache.put(key, (Bitmap) resource);
                }
            } catch (Exception e) {
                glide.mainHandler.post(() -> fail(target, e));
                return;
            }
            glide.mainHandler.post(() -> deliver(target, resource));
        });
    }

    private Bitmap decode(byte[] data) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (format != null) {
            options.inPreferredConfig = format.config;
        }
        if (downsample != null) {
            options.inSampleSize = downsample.sampleSize;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + model);
        }
        return bitmap;
    }

    private Bitmap transform(Bitmap bitmap, int width, int height) {
        for (Transformation<Bitmap> transformation : transformations) {
            bitmap = transformation.transform(context, bitmap, width > 0 ? width : bitmap.getWidth(),
                    height > 0 ? height : bitmap.getHeight());
        }
        return bitmap;
    }

    /**
     * A Bitmap, a drawable that is no bitmap, or, for a GIF shown in a target as a drawable, the
     * registered resource holding its GIF drawable.
     */
    private Object fetch(int width, int height, boolean shown) throws IOException {
        Object loaded;
        if (model instanceof String) {
            byte[] data = glide.dataCache.get((String) model);
            if (data == null) {
                try (Response response = glide.client.newCall(new Request.Builder().url((String) model).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + model);
                    }
                    data = response.body().bytes();
                }
                if (diskCacheStrategy != null) {
                    glide.dataCache.put((String) model, data);
                }
            }
            if (shown && transcodeClass != Bitmap.class && glide.gifResource != null
                    && new String(data, 0, Math.min(4, data.length), StandardCharsets.ISO_8859_1).equals("GIF8")) {
                return glide.gifResource.apply(new GifDrawable(data, frame -> transform(frame, width, height)));
            }
            loaded = decode(data);
        } else if (model instanceof Integer) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) model);
            loaded = bitmap != null ? bitmap : context.getDrawable((Integer) model);
        } else if (model instanceof Drawable) {
            loaded = model;
        } else {
            throw new IOException("nothing to load: " + model);
        }
        if (loaded instanceof BitmapDrawable) {
            loaded = ((BitmapDrawable) loaded).getBitmap();
        }
        if (!(loaded instanceof Bitmap) && (transcodeClass == Bitmap.class || !transformations.isEmpty())) {
            Drawable drawable = (Drawable) loaded;
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            loaded = bitmap;
        }
        return loaded instanceof Bitmap ? transform((Bitmap) loaded, width, height) : loaded;
    }

    private void deliver(CustomTarget<TranscodeType> target, Object loaded) {
        if (loaded instanceof DrawableResource) {
            DrawableResource<?> resource = (DrawableResource<?>) loaded;
            resource.initialize();
            glide.shownResources.put(holder(target), resource);
            loaded = resource.get();
        }
        TranscodeType resource = (TranscodeType) (transcodeClass == Bitmap.class || !(loaded instanceof Bitmap) ? loaded
                : new BitmapDrawable(context.getResources(), (Bitmap) loaded));
        for (RequestListener<TranscodeType> listener : listeners) {
            if (listener.onResourceReady(resource, model)) {
                return;
            }
        }
        if (target != null) {
            target.onResourceReady(resource, transitionOptions == null || dontAnimate ? null
                    : (com.bumptech.glide.request.transition.Transition<? super TranscodeType>) transitionOptions.getTransition());
        }
    }

    private void fail(CustomTarget<TranscodeType> target, Exception e) {
        for (RequestListener<TranscodeType> listener : listeners) {
            if (listener.onLoadFailed(e, model)) {
                return;
            }
        }
        if (target != null) {
            target.onLoadFailed(errorDrawable != null ? errorDrawable : errorId != 0 ? context.getDrawable(errorId) : placeholder());
        }
    }
}
