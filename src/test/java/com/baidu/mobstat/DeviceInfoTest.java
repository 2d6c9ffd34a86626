/*
 * Runs DeviceInfo's identifier and device queries under Robolectric, first setting the shadowed
 * settings, permissions, Wi-Fi, connectivity, package data and service bindings each check needs.
 * Encoded results are compared with ByteEncoder output for the plain text, so the assertions are
 * written in terms of input values. A shared CollectionSwitch singleton controls the MAC and scan
 * lookups, and the After hook turns it back on so one test cannot leave it off for the next. Other
 * tests cover the OAID cache, which is filled asynchronously from a bound service, and the
 * ordering and cap of the Wi-Fi scan JSON.
 */
package com.baidu.mobstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reference encoding with the same first argument, 2, that most DeviceInfo calls below
     * receive.
     */
    private static String encoded(String text) {
        return ByteEncoder.encode(2, text.getBytes());
    }

    @After
    public void switchOn() {
        // CollectionSwitch is a singleton, so switching it back on keeps a disabled state from
        // leaking into later tests.
        CollectionSwitch.getInstance().setEnabled(true);
    }

    @Test
    public void serialAndEncodedIdentifiers() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ab c\td");
        // Whitespace, including the tab, is stripped from ANDROID_ID to give the clean serial.
        assertEquals("abcd", DeviceInfo.getCleanSerial(app));
        // The serial hash is the uppercase MD5 hex of the cleaned value.
        assertEquals(DigestUtils.Md5Utils.md5Bytes("abcd".getBytes()).toUpperCase(), DeviceInfo.getSerialHash(app));
        assertEquals(encoded("abcd"), DeviceInfo.getSafeSerial(2, app));
        assertEquals(encoded(Build.BRAND), DeviceInfo.getEncodedBrand(2, app));
        assertEquals(encoded(Build.MODEL), DeviceInfo.getEncodedModel(2, app));
        Settings.Global.putString(app.getContentResolver(), Settings.Global.DEVICE_NAME, "Pixel");
        assertEquals(encoded("Pixel"), DeviceInfo.getEncodedDeviceName(2, app));
        assertEquals(encoded(""), DeviceInfo.getEncodedSerialNumber(2, app));
        // getEncodedText uses first argument 1, not 2.
        assertEquals(ByteEncoder.encode(1, "x".getBytes()), DeviceInfo.getEncodedText("x"));
        assertEquals(DeviceInfo.getEncodedSerial(2, app), encoded(DeviceIdSources.DeviceIdSourceSet.getSerial(app)));
    }

    @Test
    public void macLookupsFallBackAndObeyTheSwitch() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(wifi).setConnectionInfo(info);
        // Without ACCESS_WIFI_STATE the MAC lookup returns empty; once the permission is granted
        // it returns the connection info's MAC.
        assertEquals("", DeviceInfo.getWifiMac(app));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        assertEquals("aa:bb:cc:dd:ee:ff", DeviceInfo.getWifiMac(app));
        assertEquals(encoded("aa:bb:cc:dd:ee:ff"), DeviceInfo.getEncodedMac(2, app));
        // The MAC-or-IP value never contains colons, and the fallback encodes it or returns empty
        // when it is empty.
        String mac = DeviceInfo.getMacOrIpAddress(2, app);
        assertFalse(mac.contains(":"));
        assertEquals(mac.isEmpty() ? "" : encoded(mac), DeviceInfo.getEncodedMacFallback(2, app));

        // With the switch off every listed lookup returns empty, even though the Wi-Fi permission
        // is still granted.
        CollectionSwitch.getInstance().setEnabled(false);
        for (String value : Arrays.asList(DeviceInfo.getWifiMac(app), DeviceInfo.getEncodedMac(2, app),
                DeviceInfo.getMacOrIpAddress(2, app), DeviceInfo.getEncodedMacFallback(2, app),
                DeviceInfo.getMacAddressAuto(app), DeviceInfo.getBluetoothMac(app), DeviceInfo.getEncodedBluetoothMac(2, app),
                DeviceInfo.getWifiScanHash(app), DeviceInfo.getEncodedImei(app))) {
            assertEquals("", value);
        }
    }

    @Test
    public void oaidIsCachedElseFetchedThenSaved() {
        assertEquals(encoded(""), DeviceInfo.getOaid(2, app));
        IOpenDeviceIdentifier.Stub service = new IOpenDeviceIdentifier.Stub() {
            @Override
            public String getOaid() {
                return "oaid-1";
            }
        };
        // Binds the OPENIDS intent to a stub service whose getOaid returns a fixed id.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid"),
                new ComponentName("com.huawei.hwid", "OpenIdsService"), service);
        // The call right after binding still returns empty because the service reply comes
        // asynchronously; idling the main looper stores it in CachedIdStore, and the next call
        // reads the cached value.
        assertEquals(encoded(""), DeviceInfo.getOaid(2, app));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("oaid-1", CachedIdStore.getInstance().getCachedOaid(app));
        assertEquals(encoded("oaid-1"), DeviceInfo.getOaid(2, app));
    }

    @Test
    public void binderReportsOnlyANonEmptyOaid() {
        AtomicReference<String> oaid = new AtomicReference<>();
        for (String value : Arrays.asList("", "id-9")) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid"),
                    new ComponentName("com.huawei.hwid", "OpenIdsService"), new IOpenDeviceIdentifier.Stub() {
                        @Override
                        public String getOaid() {
                            return value;
                        }
                    });
            // The callback fires only for a non-empty id: the empty reply leaves the initial null
            // untouched, then id-9 is appended, giving "null,id-9".
            HuaweiOaidBinder.bindOaidService(app, result -> oaid.set(oaid.get() + "," + result));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("null,id-9", oaid.get());
    }

    @Test
    public void deviceAndAppDetails() throws Exception {
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, DeviceInfo.getScreenWidth(app));
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, DeviceInfo.getScreenHeight(app));

        Bundle metaData = new Bundle();
        metaData.putInt("channel", 5);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        // The int 5 in the metadata comes back as the string "5"; a missing key gives empty.
        assertEquals("5", DeviceInfo.getMetaDataValue(app, "channel"));
        assertEquals("", DeviceInfo.getMetaDataValue(app, "missing"));

        assertEquals("", DeviceInfo.getRomName());
        assertEquals("", DeviceInfo.getRomName());

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.processName = app.getPackageName() + ":remote";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // The process name is the part after the colon in the running process whose pid matches
        // this one.
        assertEquals("remote", DeviceInfo.getProcessName(app));
        assertEquals("", DeviceInfo.getCurrentServiceName(app));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // getNetworkType returns this type-name field, so it is set by reflection to WIFI.
        ReflectionHelpers.setField(wifiInfo, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifiInfo);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
        assertEquals("WIFI", DeviceInfo.getNetworkType(app));
        assertTrue(DeviceInfo.isWifiConnected(app));
        // With no active or Wi-Fi network info the type is empty and isWifiConnected is false; a
        // null context also gives false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertEquals("", DeviceInfo.getNetworkType(app));
        assertFalse(DeviceInfo.isWifiConnected(app));
        assertFalse(DeviceInfo.isWifiConnected(null));

        // The memory info is Base64-encoded JSON whose app_mem array has one entry.
        JSONObject memory = new JSONObject(new String(Base64.decode(DeviceInfo.getMemoryInfoJson(app), Base64.NO_WRAP)));
        assertEquals(1, memory.getJSONArray("app_mem").length());
        assertEquals("1.0", DeviceInfo.getVersionName(app));
        assertEquals(1, DeviceInfo.getVersionCode(app));
        assertFalse(DeviceInfo.isWatch(app));
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.type.watch", true);
        assertTrue(DeviceInfo.isWatch(app));
        assertEquals("com.dasjkjfd.mgd", DeviceInfo.getPackageName(app));
        assertEquals("", DeviceInfo.getPackageName(null));
        assertEquals(encoded("com.dasjkjfd.mgd"), DeviceInfo.getEncodedWifiScanJson(2, app));
    }

    @Test
    public void wifiScanListsStrongestFirst() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Without the permission the scan JSON is empty; with it but no scan results it is null.
        assertEquals("", DeviceInfo.getWifiScanJson(app));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        assertEquals(null, DeviceInfo.getWifiScanJson(app));
        List<android.net.wifi.ScanResult> results = new ArrayList<>();
        for (int i = 0; i < 35; i++) {
            // Levels run from -90 to -56, so index 34 is the strongest and is also made the
            // connected BSSID below.
            results.add(ShadowScanResult.newInstance("net|" + i, "b" + i, "", -90 + i, 2412));
        }
        shadowOf(wifi).setScanResults(results);
        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setBSSID("b34");
        shadowOf(wifi).setConnectionInfo(connected);
        JSONArray aps = new JSONObject(DeviceInfo.getWifiScanJson(app)).getJSONArray("ap-list");
        // The 35 results are cut to 30 and sorted strongest first. Each entry is
        // bssid|ssid|level|connected flag, with "|" removed from the SSID, so b34 at -90+34 = -56
        // gives "b34|net34|-56|1".
        assertEquals(30, aps.length());
        assertEquals("b34|net34|-56|1", aps.getString(0));
        assertEquals("b33|net33|-57|0", aps.getString(1));
        // The scan hash is Base64 of text that contains the ap-list key.
        assertTrue(new String(Base64.decode(DeviceInfo.getWifiScanHash(app), Base64.NO_WRAP)).contains("ap-list"));
    }
}
