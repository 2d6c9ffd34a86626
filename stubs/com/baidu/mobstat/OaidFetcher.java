/*
 * Stand-in for the analytics SDK's internal OaidFetcher (outside code, not served): fetches the OAID from the device's identifier service.
 */
package com.baidu.mobstat;

import android.content.Context;

public class OaidFetcher {

    private static final OaidFetcher instance = new OaidFetcher();

    public static OaidFetcher getInstance() {
        return instance;
    }

    public void fetchValue(Context context, ValueCallback callback) {
        HuaweiOaidBinder.bindOaidService(context, callback);
    }
}
