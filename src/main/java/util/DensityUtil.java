package util;

import android.content.Context;

/**
 * Converts dp to pixels at a context's density.
 */
public class DensityUtil {

    public static int dp2px(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
