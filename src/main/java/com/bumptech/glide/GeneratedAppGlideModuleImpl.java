/*
 * Glide's app module: registerComponents sends GlideUrl loads through an OkHttp client carrying
 * DoubanRefererInterceptor, and puts a GIF decoder ahead of the others for ByteBuffer data. Data
 * that starts with the GIF signature becomes a GifDrawable wrapped in a GifTarget resource.
 * Manifest module parsing is off, and the factory Glide asks for makes GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import app.glide.DoubanRefererInterceptor;
import app.glide.GifTarget;
import app.glide.GlideRequests;
import okhttp3.OkHttpClient;
import pl.droidsonroids.gif.GifDrawable;

/**
 * The app's image module, which Glide finds by this name: request managers are GlideRequests,
 * image URLs go through OkHttp with DoubanRefererInterceptor, and GIFs are decoded into
 * GifDrawable, handed on in GifTarget.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new DoubanRefererInterceptor()).build();
        // replace removes the other registered GlideUrl-to-InputStream loaders, so URL requests
        // use this client and its interceptor.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        // prepend puts this decoder before the ByteBuffer decoders already registered for
        // GifDrawable, so Glide asks it first; data it rejects in handles() goes on to the rest.
        registry.prepend(ByteBuffer.class, GifDrawable.class, new ResourceDecoder<ByteBuffer, GifDrawable>() {
            @Override
            public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) {
                // Needs at least four remaining bytes, and reads absolute indexes 0 to 2, which
                // leaves the buffer's position where the decoder expects it.
                return source.remaining() > 3 && source.get(0) == 'G' && source.get(1) == 'I' && source.get(2) == 'F';
            }

            @Override
            public Resource<GifDrawable> decode(@NonNull ByteBuffer source, int width, int height, @NonNull Options options)
                    throws IOException {
                // Copies the buffer's bytes into an array for GifDrawable; the requested width and
                // height are not passed on.
                return new GifTarget(new GifDrawable(ByteBufferUtil.toBytes(source)));
            }
        });
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // false keeps Glide from loading modules declared in the manifest.
        return false;
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Constructor reference: each request manager Glide builds is a GlideRequests made from
        // the same arguments.
        return GlideRequests::new;
    }
}
