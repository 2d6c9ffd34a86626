/*
 * Entry point for loading images into views, into bitmap targets or into the cache. Each public
 * load method first checks the context with isValidContext and stops without loading when the
 * context is unusable. It then picks a GlideRequests from RequestManagerProvider: activity-scoped
 * for an Activity context and context-scoped otherwise, except in loadBitmap and preloadUrl, which
 * always take the context path. loadUrl and loadUrlWithPlaceholder first pass the URL through
 * UrlEncoder and URLDecoder and stop on an empty result.
 */
package app.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.drawable.AppContext;
import app.placeholder.PlaceholderResolver;
import app.url.UrlEncoder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.net.URLDecoder;

/**
 * 图片加载功能
 */
public class ImageLoader {

    /**
     * 判断Context是否可用
     */
    public static boolean isValidContext(Context context) {
        if(null == context){
            return false;
        }
        // Only an activity can be unusable here; any other non-null context counts as valid.
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            // isDestroyed exists from API 17 on, so older releases check only isFinishing.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return false;
                }
            } else {
                if (activity.isFinishing()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void loadResource(Context context,ImageView imageView,int resId) {
        if(!isValidContext(context)) {
            return;
        }
        GlideRequests requests = null;
        if(context instanceof Activity) {
            requests = RequestManagerProvider.withActivity((Activity) context);
        } else {
            requests = RequestManagerProvider.withContext(context);
        }
        // A resource id loads with default options and no placeholder.
        requests.load(resId)
            .into(imageView);
    }

    public void loadUrl(Context context, ImageView imageView,
                        String url){
        // The encode-then-decode pass yields the URL that is actually loaded; an empty encoded
        // result means there is nothing to load, and the method returns before the context is even
        // checked.
        String encodeUrl  = UrlEncoder.encode(url);
        if(TextUtils.isEmpty(encodeUrl)){
            return;
        }
        String realUrl = URLDecoder.decode(encodeUrl);

        if(!isValidContext(context)) {
            return;
        }

        GlideRequests requests = null;
        if(context instanceof Activity) {
            requests = RequestManagerProvider.withActivity((Activity) context);
        } else {
            requests = RequestManagerProvider.withContext(context);
        }
        // The placeholder is chosen from the URL itself.
        requests.load(realUrl)
                .placeholder(PlaceholderResolver.resolve(realUrl))
                .into(new DrawableImageViewTarget(imageView));
    }

    /**
     * 使用RequestOptions属性加载图片
     */
    public void loadUrlWithOptions(Context context, @NonNull ImageView imageView,
                        String url, RequestOptions requestOptions) {
        if(!isValidContext(context)) {
            return;
        }

        if(context instanceof Activity) {
            // Options are applied after load, and the URL is passed unchanged.
            RequestManagerProvider.withActivity((Activity) context)
                    .load(url)
                    .apply(requestOptions)
                    .into(new DrawableImageViewTarget(imageView));
        } else {
            RequestManagerProvider.withContext(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(new DrawableImageViewTarget(imageView));
        }
    }

    public void loadResourceWithPlaceholder(Context context,ImageView imageView,
                                      String url, int targetWidth, @DrawableRes int drawableRes){
        // Turns the drawable id into a Drawable and reuses loadUrlWithPlaceholder with the same
        // URL and width.
        loadUrlWithPlaceholder(context,imageView,url,targetWidth,AppContext.getDrawable(drawableRes));
    }

    public void loadBitmap(Context context, String url, BitmapTarget bitmapTarget){
        if(!isValidContext(context)) {
            // An unusable context reports failure at once as onBitmapLoaded(null), the same call
            // BitmapTarget makes on a failed load.
            if(bitmapTarget != null){
                bitmapTarget.onBitmapLoaded(null);
            }
            return;
        }

        // Always context-scoped, even for an Activity.
        RequestManagerProvider.withContext(context)
                .asBitmap()
                .load(url)
                .into(bitmapTarget);
    }

    /**
     * 使用特殊占位图
     */
    public void loadUrlWithPlaceholder(Context context,ImageView imageView,
                                       String url, int targetWidth, Drawable placeholderTextImg){

        String encodeUrl  = UrlEncoder.encode(url);
        if(TextUtils.isEmpty(encodeUrl)){
            return;
        }
        String realUrl = URLDecoder.decode(encodeUrl);

        if(!isValidContext(context)) {
            return;
        }
        GlideRequests requests = null;
        if(context instanceof Activity) {
            requests = RequestManagerProvider.withActivity((Activity) context);
        } else {
            requests = RequestManagerProvider.withContext(context);
        }

        GlideRequestBuilder<Drawable> drawableRequestBuilder = requests.load(realUrl);

        // A positive targetWidth crops the image to the view and rounds its corners with that
        // value as the radius, e.g. 16 gives 16-pixel corners; zero or less leaves the image
        // untransformed.
        if(targetWidth > 0) {
            drawableRequestBuilder = drawableRequestBuilder.transitions(
                    new com.bumptech.glide.load.resource.bitmap.CenterCrop(),new RoundedCorners(targetWidth));
        }
        // Setting DISABLE_ANIMATION to false lets GIFs animate, and the cross-fade blends from the
        // placeholder to the loaded image.
        drawableRequestBuilder.set(GifOptions.DISABLE_ANIMATION, false)
                            .placeholder(placeholderTextImg)
                            .withTransition(DrawableTransitionOptions.withCrossFade())
                            .into(new DrawableImageViewTarget(imageView));
    }

    /**
     * 预加载图片
     */
    public void preloadUrl(Context context, String url) {
        // A null context, or a finishing or destroyed activity, preloads nothing.
        if(!isValidContext(context)) {
            return;
        }
        // Fetches the image into the cache without a target, keeps only the source data on disk
        // and runs at low priority so that visible loads go first.
        RequestManagerProvider.withContext(context)
                .load(url)
                .useAnimationPool(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .priority(Priority.LOW)
                .preload();
    }
}
