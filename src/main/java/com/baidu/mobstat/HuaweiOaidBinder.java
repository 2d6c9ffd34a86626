/*
 * Binds to a vendor open-device-identifier service by action and package, reads the id through the
 * IOpenDeviceIdentifier stub, and passes a non-empty id to the callback. The callback is only
 * called from onServiceConnected, so if binding fails or the service never connects it is never
 * called. After a connection the binding is released whether or not the read succeeded.
 */
package com.baidu.mobstat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

public class HuaweiOaidBinder {

    /**
     * The context must stay valid until the connection arrives, since unbindService is later
     * called on it; a null callback is allowed.
     */
    public static void bindOaidService(Context context, final ValueCallback callback) {
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        // BIND_AUTO_CREATE lets the service be created if it isn't already running.
        context.bindService(intent, new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    IOpenDeviceIdentifier iOpenDeviceIdentifier = IOpenDeviceIdentifier.Stub.asInterface(service);
                    String oaid = iOpenDeviceIdentifier.getOaid();
                    if (!TextUtils.isEmpty(oaid)) {
                        if (callback != null) {
                            callback.onResult(iOpenDeviceIdentifier.getOaid());
                        }
                    }
                } catch (Exception e) {
                    // A failed read is only printed; the unbind below still runs.
                    e.printStackTrace();
                }
                // The id is read once, so the service is let go straight away.
                context.unbindService(this);
            }

            // Nothing to release here, as the connection is unbound as soon as it arrives.
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);
    }
}
