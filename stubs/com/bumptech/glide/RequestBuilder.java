/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): one
 * request (RequestBuilder). into() shows the placeholder, then fetches URLs through OkHttp with
 * the registered interceptors, or reads resources and drawables, off the main thread; decodes
 * with BitmapFactory, applies the bitmap transformations, keeps the result in the memory cache and
 * delivers it, or the error drawable, to the target on the main thread.
 */
package com.bumptech.glide;

import OooOoO0.o00O000o_2;
import OoooO00.OooOO0_2;
import OoooO00.OooOOOO;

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
import java.util.ArrayList;
import java.util.List;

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
        return o000OOo(string);
    }

    public RequestBuilder<TranscodeType> load(Integer resourceId) {
        return o000OOo(resourceId);
    }

    /** Load any model: a URL, a resource id or a drawable. */
    public RequestBuilder<TranscodeType> o000OOo(Object model) {
        this.model = model;
        return this;
    }

    /** The only listener. */
    public RequestBuilder<TranscodeType> o00O0O(RequestListener<TranscodeType> listener) {
        listeners = new ArrayList<>();
        return o0OO00O(listener);
    }

    /** One more listener. */
    public RequestBuilder<TranscodeType> o0OO00O(RequestListener<TranscodeType> listener) {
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

    public OooOOOO<TranscodeType> into(ImageView view) {
        return into((OooOOOO<TranscodeType>) (OooOOOO<?>) new OooOO0_2(view));
    }

    public <Y extends OooOOOO<TranscodeType>> Y into(Y target) {
        Drawable placeholder = placeholderDrawable != null ? placeholderDrawable
                : placeholderId != 0 ? context.getDrawable(placeholderId) : null;
        target.onLoadStarted(placeholder);
        clone().run(target);
        return target;
    }

    /** Preload: loads into the memory cache for a later request. */
    public void o00000() {
        clone().run(null);
    }

    private String cacheKey(int width, int height) {
        if (!(model instanceof String || model instanceof Integer) || skipMemoryCache) {
            return null;
        }
        return model + "|" + width + "x" + height + "|" + transformations + "|" + signature + "|" + format;
    }

    private void run(OooOOOO<TranscodeType> target) {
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
                resource = fetch(width, height);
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

    /** A Bitmap, or a drawable that is no bitmap, for the model. */
    private Object fetch(int width, int height) throws IOException {
        Object loaded;
        if (model instanceof String) {
            try (Response response = glide.client.newCall(new Request.Builder().url((String) model).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + model);
                }
                loaded = decode(response.body().bytes());
            }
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
        if (loaded instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) loaded;
            for (o00O000o_2<Bitmap> transformation : transformations) {
                bitmap = transformation.transform(context, bitmap, width > 0 ? width : bitmap.getWidth(),
                        height > 0 ? height : bitmap.getHeight());
            }
            loaded = bitmap;
        }
        return loaded;
    }

    private void deliver(OooOOOO<TranscodeType> target, Object loaded) {
        TranscodeType resource = (TranscodeType) (transcodeClass == Bitmap.class || !(loaded instanceof Bitmap) ? loaded
                : new BitmapDrawable(context.getResources(), (Bitmap) loaded));
        for (RequestListener<TranscodeType> listener : listeners) {
            if (listener.onResourceReady(resource, model)) {
                return;
            }
        }
        if (target != null) {
            target.onResourceReady(resource, transitionOptions == null || dontAnimate ? null
                    : (OoooO0.o0ooOOo_2<? super TranscodeType>) transitionOptions.getTransition());
        }
    }

    private void fail(OooOOOO<TranscodeType> target, Exception e) {
        for (RequestListener<TranscodeType> listener : listeners) {
            if (listener.onLoadFailed(e, model)) {
                return;
            }
        }
        if (target != null) {
            target.OooOO0(errorDrawable != null ? errorDrawable : errorId != 0 ? context.getDrawable(errorId) : null);
        }
    }
}
