package com.galvivo.plugin.provider;

import android.content.Context;

/**
 * Casts a video to another screen.
 */
public interface ICastProvider {

    void startActivity(Context context, String url, String name, int position);
}
