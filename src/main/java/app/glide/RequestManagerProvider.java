/*
 * Returns Glide request managers cast to GlideRequests; the casts hold only when Glide is set up
 * to create GlideRequests.
 */
package app.glide;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class RequestManagerProvider {

    @NonNull
    public static GlideRequests withActivity(@NonNull Activity activity) {
        // Activity-scoped managers pause and clear their requests with that activity's lifecycle.
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests withContext(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
