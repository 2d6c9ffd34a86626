/*
 * Static helpers that pass a drawable or URL to a Glide request builder from
 * RequestManagerProvider and deliver the result into an ImageDisplayTarget wrapping the given
 * ImageView. The URL path is a chain: loadUrl picks a placeholder from the URL,
 * loadUrlWithPlaceholder fixes rounding off, and loadUrlWithOptions builds the request. Every
 * entry point first checks the view's context with app.glide.ImageLoader.isValidContext and skips
 * loading if that fails.
 */
package image;

import options.ImageOptions;

import target.ImageDisplayTarget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import java.net.URLDecoder;

import app.url.UrlEncoder;

import app.glide.RequestManagerProvider;
import app.glide.GlideRequestBuilder;

import app.placeholder.PlaceholderResolver;

/**
 * 图片加载器
 */
public class ImageLoader {


    /**
     * A null drawable returns at once; a null view leaves ctx null, and whether to stop is then
     * decided by isValidContext.
     */
    public static void showDrawable(ImageView view, Drawable drawable, boolean is_round) {
        if (drawable == null) {
            return;
        }

        Context ctx = null;
        if (view != null) {
            ctx = view.getContext();
        }
        if (!app.glide.ImageLoader.isValidContext(ctx)) {
            return;
        }

        GlideRequestBuilder<Drawable> builder = RequestManagerProvider.withContext(view.getContext()).loadFromDrawable(drawable);
        builder.transition(ImageOptions.defaultTransition());
        if (is_round) {
            // CircleCrop crops the drawable to a circle.
            builder.apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()));
        }
        builder.into(new ImageDisplayTarget(view));
    }

    public static void loadUrl(ImageView view, String url) {
        // The placeholder is chosen from the raw, unencoded URL.
        Drawable placerholder = PlaceholderResolver.resolve(url);
        loadUrlWithPlaceholder(view, url, placerholder);
    }

    public static void loadUrlWithPlaceholder(ImageView view, String url, Drawable placerholder) {
        loadUrlWithOptions(view, url, placerholder, false);
    }

    public static void loadUrlWithOptions(ImageView view, String url, Drawable placerholder, boolean is_round) {
        // TextUtils.isEmpty treats both null and "" as empty; in that case the view's old image is
        // cleared rather than left showing.
        String encode_url = UrlEncoder.encode(url);
        if (TextUtils.isEmpty(encode_url)) {
            if (view != null) {
                view.setImageBitmap(null);
            }
            return;
        }

        // Glide receives this decoded text, not the encoded form; the one-argument
        // URLDecoder.decode uses the platform default charset.
        String encode_url_txt = URLDecoder.decode(encode_url);

        Context ctx = null;
        if (view != null) {
            ctx = view.getContext();
        }
        // An invalid context leaves the view unchanged, unlike the empty-URL case, which clears
        // it.
        if (app.glide.ImageLoader.isValidContext(ctx)) {
            GlideRequestBuilder<Drawable> builder = RequestManagerProvider.withContext(view.getContext()).load(encode_url_txt);
            builder.transition(ImageOptions.defaultTransition());
            if (placerholder != null) {
                builder.placeholder(placerholder);
            }
            if (is_round) {
                builder.apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()));
            }
            builder.into(new ImageDisplayTarget(view));
        }
    }

    /**
     * Loads the URL with corners rounded by radius pixels; the placeholder resource shows while it
     * loads and when it fails.
     */
    public static void loadRoundImage(ImageView view, String url, int radius, int placeholderRes) {
        if (!app.glide.ImageLoader.isValidContext(view.getContext())) {
            return;
        }
        // Unlike loadUrlWithOptions, this method does not pass the URL through UrlEncoder and does
        // not set the default transition.
        GlideRequestBuilder<Drawable> builder = RequestManagerProvider.withContext(view.getContext()).load(url);
        builder.placeholder(placeholderRes).error(placeholderRes)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius)))
                .into(new ImageDisplayTarget(view));
    }
}
