/*
 * Stand-in for the cast service (a device-to-screen service, not rebuilt): it keeps what it was
 * asked to cast and says so in a toast.
 */
package com.galvivo.plugin.cast;

import android.content.Context;
import android.widget.Toast;

import com.galvivo.plugin.provider.ICastProvider;

public class CastProvider implements ICastProvider {

    private String lastCast;

    @Override
    public void startActivity(Context context, String url, String name, int position) {
        lastCast = name + "|" + url + "|" + position;
        Toast.makeText(context, "投屏: " + name, Toast.LENGTH_SHORT).show();
    }

    public String getLastCast() {
        return lastCast;
    }
}
