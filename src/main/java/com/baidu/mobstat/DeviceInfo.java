/*
 * Gathers device, app, network and process details for reporting, and turns most of them into
 * strings through ByteEncoder.encode with a caller-given version, or Base64Encoder.encode for JSON
 * payloads. Most hardware-identifier readers first ask CollectionSwitch whether collection is
 * enabled and return "" when it is not; several also check a permission through PermissionChecker
 * before touching a system service. Failures are caught and mapped to "", null or a default value,
 * so callers should treat an empty result as "unknown". MAC lookup falls through layers: the eth0
 * address file, then the network interfaces, then the Wi-Fi connection info. Process names and the
 * ROM tag are computed once and kept in static fields for the life of the process.
 */
package com.baidu.mobstat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfo {

    /**
     * Matches runs of whitespace, and also the empty string at every position; it is only used
     * with replaceAll(""), where the empty matches remove nothing, so the net effect is to strip
     * every whitespace character.
     */
    private static final Pattern whitespacePattern = Pattern.compile("\\s*|\t|\r|\n");

    /**
     * Name of this process as reported by ActivityManager; null means not yet looked up, and "" is
     * stored when no match was found.
     */
    private static String cachedProcessName;

    /**
     * Cached result of getProcessName; null until the first call, then never null.
     */
    private static String cachedAppProcessName;

    /**
     * Detected ROM tag; "" is cached too, so detection runs at most once per process.
     */
    private static String cachedRomName;

    /**
     * Reads the eth0 address file in 20-char chunks, dropping carriage returns, so a file holding
     * "aa:bb:cc:dd:ee:ff" plus a newline gives "aabbccddeeff". Any Exception, such as the file not
     * existing, yields null after the reader is closed.
     */
    public static String readEthMacAddress() {
        StringBuffer mac = new StringBuffer();
        Reader reader = null;
        String result;
        try {
            char[] buffer = new char[20];
            reader = new InputStreamReader(new FileInputStream("/sys/class/net/eth0/address"));
            while (true) {
                int read = reader.read(buffer);
                if (read == -1) {
                    // End of stream: trim removes the trailing newline before the colons are
                    // dropped.
                    result = mac.toString().trim().replaceAll(":", "");
                    break;
                }
                if (read == 20 && buffer[19] != '\r') {
                    System.out.print(buffer);
                } else {
                    for (int i = 0; i < read; i++) {
                        if (buffer[i] != '\r') {
                            mac.append(buffer[i]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (reader == null) {
                return null;
            }
            try {
                reader.close();
                return null;
            } catch (Exception e2) {
                return null;
            }
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e3) {
                }
            }
            // A Throwable that is not an Exception still closes the reader before it is rethrown.
            throw th;
        }
        // Normal path: the reader is closed only here, after the loop has broken out.
        try {
            reader.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Pads with "00" and keeps the last three chars, giving two lowercase hex digits and a colon.
     * For 5: "005:" gives "05:". For a negative byte such as -1: toHexString gives "ffffffff", so
     * "00ffffffff:" gives "ff:", which keeps only the low byte.
     */
    private static String formatByte(byte data) {
        String result = "00" + Integer.toHexString(data) + ":";
        return result.substring(result.length() - 3);
    }

    /**
     * Encodes the whitespace-free identifier with the given version; any exception, including one
     * from a null identifier reaching the matcher, gives "".
     */
    public static String getSafeSerial(int ver, Context context) {
        try {
            return ByteEncoder.encode(ver, getCleanSerial(context).getBytes());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Removes all whitespace from the MiscUtils identifier, so " AB C\n" becomes "ABC"; unlike
     * getSafeSerial, exceptions reach the caller.
     */
    public static String getCleanSerial(Context context) {
        String serial = MiscUtils.getIdentifier(context);
        Matcher m = whitespacePattern.matcher(serial);
        return m.replaceAll("");
    }

    /**
     * Locale.US keeps the uppercasing of the MD5 hex independent of the device locale.
     */
    public static String getSerialHash(Context context) {
        return DigestUtils.Md5Utils.md5Bytes(getCleanSerial(context).getBytes()).toUpperCase(Locale.US);
    }

    /**
     * Flag 128 is PackageManager.GET_META_DATA, which fills appInfo.metaData. A missing package, a
     * missing bundle or a missing key all give ""; only the missing key is logged. Non-string
     * values come back through toString, so an integer entry 5 gives "5".
     */
    public static String getMetaDataValue(Context context, String key) {
        String value = "";
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
            if (appInfo == null) {
                return value;
            }
        } catch (Exception e) {
            return value;
        }
        Object obj = null;
        Bundle metaData = appInfo.metaData;
        if (metaData != null) {
            obj = metaData.get(key);
        }
        if (obj == null) {
            SdkLogger.getInstance().log("can't find information in AndroidManifest.xml for key " + key);
            return "";
        }
        value = obj.toString();
        return value;
    }

    /**
     * Detects the vendor ROM from system properties; the result is cached.
     */
    public static String getRomName() {
        // The null check alone marks "not yet computed", because unknown ROMs store "".
        String romName = cachedRomName;
        if (romName != null) {
            return romName;
        }
        // Properties are tried in a fixed order and the first non-empty one wins; each check runs
        // a separate getprop process.
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            romName = "miui";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) {
            romName = "coloros";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
            romName = "emui";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
            romName = "funtouch";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.smartisan.version"))) {
            romName = "smartisan";
        } else {
            romName = "";
        }
        // The display id is only searched for the marker when no dedicated property matched.
        if (TextUtils.isEmpty(romName)) {
            String displayId = getSystemProperty("ro.build.display.id");
            if (!TextUtils.isEmpty(displayId) && displayId.contains("Flyme")) {
                romName = "flyme";
            }
        }
        cachedRomName = romName;
        return romName;
    }

    /**
     * Reads a system property through the getprop command.
     */
    private static String getSystemProperty(String key) {
        // Returns the first line printed, or null on any failure; callers test with
        // TextUtils.isEmpty, so null and "" are handled alike.
        String value = null;
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            value = reader.readLine();
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            if (process != null) {
                // The child process is destroyed even after a successful read.
                process.destroy();
            }
        }
        return value;
    }

    /**
     * Looks up a static method by reflection; if the class or method is absent, the call throws,
     * or it returns null or a non-Boolean, the answer stays true.
     */
    public static Boolean shouldUploadOther() {
        Boolean result = Boolean.TRUE;
        try {
            Object value = Class.forName("com.baidu.disasterrecovery.MtjAdapter").getDeclaredMethod("shouldUploadOther")
                    .invoke(null);
            if (value != null && value instanceof Boolean) {
                result = (Boolean) value;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Keeps the MAC of an interface holding a non-loopback IPv4 address. A site-local address
     * records the MAC and keeps scanning; a non-link-local public one records it and stops the
     * inner loop only, so a later interface can still overwrite the choice.
     */
    @SuppressLint("NewApi")
    public static String getMacFromInterfaces(int ver, Context context) {
        StringBuffer macResult = new StringBuffer();
        byte[] mac = null;
        try {
            Enumeration<NetworkInterface> it = NetworkInterface.getNetworkInterfaces();
            while (it.hasMoreElements()) {
                NetworkInterface ni = it.nextElement();
                Enumeration<InetAddress> ipaddrs = ni.getInetAddresses();
                while (ipaddrs.hasMoreElements()) {
                    InetAddress address = ipaddrs.nextElement();
                    if (!address.isAnyLocalAddress() && (address instanceof Inet4Address) && !address.isLoopbackAddress()) {
                        if (address.isSiteLocalAddress()) {
                            mac = ni.getHardwareAddress();
                        } else if (!address.isLinkLocalAddress()) {
                            mac = ni.getHardwareAddress();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Each byte becomes "xx:"; the last colon is cut and the rest removed, so {0x0a, 0x1b}
        // gives "0a:1b:" then "0a1b".
        if (mac != null) {
            for (byte formatByte : mac) {
                macResult.append(formatByte(formatByte));
            }
            return macResult.substring(0, macResult.length() - 1).replaceAll(":", "");
        }
        // No interface matched, so the Wi-Fi connection MAC is used, colons removed.
        String m_szMac = getWifiMac(context);
        return m_szMac != null ? m_szMac.replaceAll(":", "") : m_szMac;
    }

    /**
     * Tries the eth0 file, then the interfaces; the result is never null.
     */
    public static String getMacOrIpAddress(int ver, Context context) {
        if (!CollectionSwitch.getInstance().isEnabled()) {
            return "";
        }
        String mac = readEthMacAddress();
        if (TextUtils.isEmpty(mac)) {
            mac = getMacFromInterfaces(ver, context);
        }
        if (TextUtils.isEmpty(mac)) {
            mac = "";
        }
        return mac;
    }

    /**
     * These encoders take a value from DeviceIdSources.DeviceIdSourceSet and encode its bytes with
     * the version; unlike getSafeSerial, exceptions reach the caller.
     */
    public static String getEncodedBrand(int ver, Context context) {
        return ByteEncoder.encode(ver, DeviceIdSources.DeviceIdSourceSet.getBrand(context).getBytes());
    }

    public static String getEncodedModel(int ver, Context context) {
        return ByteEncoder.encode(ver, DeviceIdSources.DeviceIdSourceSet.getModel(context).getBytes());
    }

    public static String getEncodedDeviceName(int ver, Context context) {
        return ByteEncoder.encode(ver, DeviceIdSources.DeviceIdSourceSet.getDeviceName(context).getBytes());
    }

    public static String getEncodedSerial(int ver, Context context) {
        return ByteEncoder.encode(ver, DeviceIdSources.DeviceIdSourceSet.getSerial(context).getBytes());
    }

    public static String getEncodedSerialNumber(int ver, Context context) {
        return ByteEncoder.encode(ver, DeviceIdSources.DeviceIdSourceSet.getSerialNumber(context).getBytes());
    }

    /**
     * Takes (context, ver), the reverse of the other encoders; an empty name is returned as ""
     * without encoding.
     */
    public static String getEncodedBluetoothName(Context context, int ver) {
        String bluetoothName = getBluetoothName(context);
        return !TextUtils.isEmpty(bluetoothName) ? ByteEncoder.encode(ver, bluetoothName.getBytes()) : "";
    }

    /**
     * Goes through the application context's window service and its default display; a failure
     * here is caught by the width and height getters.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
        windowManager.getDefaultDisplay().getMetrics(displaysMetrics);
        return displaysMetrics;
    }

    /**
     * On failure the fresh DisplayMetrics is returned, so the width is 0.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        try {
            dm = getDisplayMetrics(context);
        } catch (Exception e) {
        }
        return dm.widthPixels;
    }

    /**
     * Same fallback as getScreenWidth: 0 when metrics can't be read.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        try {
            dm = getDisplayMetrics(context);
        } catch (Exception e) {
        }
        return dm.heightPixels;
    }

    /**
     * Uses the cached OAID if present. Otherwise this call uses CachedIdStore.fetchOaid and also
     * starts OaidFetcher, whose callback stores a non-empty result for later calls, so an early
     * call can return the encoding of an empty id while later ones get the fetched id.
     */
    public static String getOaid(int ver, final Context context) {
        String id = CachedIdStore.getInstance().getCachedOaid(context);
        if (TextUtils.isEmpty(id)) {
            id = CachedIdStore.getInstance().fetchOaid(context);
            OaidFetcher.getInstance().fetchValue(context, new ValueCallback() {
                @Override
                public void onResult(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        CachedIdStore.getInstance().saveOaid(context, result);
                    }
                }
            });
        }
        if (TextUtils.isEmpty(id)) {
            id = "";
        }
        // An empty id is still passed to the encoder rather than returned as "".
        return ByteEncoder.encode(ver, id.getBytes());
    }

    /**
     * Returns currentProcess only when the app's default process name is known and differs from
     * it; null otherwise.
     */
    private static String getProcessNameIfDifferent(Context context, String currentProcess) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null) {
            return null;
        }
        String appProcess = info.processName;
        if (appProcess == null || appProcess.equals(currentProcess)) {
            return null;
        }
        return currentProcess;
    }

    /**
     * Formats the hardware address of the interface named wlan0 (any case) as lowercase
     * colon-separated hex, so {0x0a, (byte)0xff} gives "0a:ff". A missing interface, a missing
     * address or any Throwable gives "".
     */
    @TargetApi(9)
    private static String getWlanMacAddress() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return "";
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder mac = new StringBuilder();
                    for (byte aMacBytes : macBytes) {
                        mac.append(String.format("%02x:", Byte.valueOf(aMacBytes)));
                    }
                    // Drops the trailing colon; the length check covers a zero-length address.
                    if (mac.length() > 0) {
                        mac.deleteCharAt(mac.length() - 1);
                    }
                    return mac.toString();
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Below Android M the Wi-Fi connection MAC is read; from M on, the wlan0 interface is read
     * instead.
     */
    public static String getMacAddressAuto(Context context) {
        if (!CollectionSwitch.getInstance().isEnabled()) {
            return "";
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? getWifiMac(context) : getWlanMacAddress();
    }

    /**
     * Needs ACCESS_WIFI_STATE; no permission, no connection info, an empty address or any
     * exception give "".
     */
    public static String getWifiMac(Context context) {
        if (!CollectionSwitch.getInstance().isEnabled()) {
            return "";
        }
        try {
            if (PermissionChecker.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
                WifiInfo info = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo();
                if (info != null) {
                    String macAddress = info.getMacAddress();
                    if (!TextUtils.isEmpty(macAddress)) {
                        return macAddress;
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Only a non-empty Wi-Fi MAC is encoded, and its colons are kept, unlike
     * getEncodedMacFallback.
     */
    public static String getEncodedMac(int ver, Context context) {
        if (!CollectionSwitch.getInstance().isEnabled()) {
            return "";
        }
        String m_szMac = getWifiMac(context);
        return !TextUtils.isEmpty(m_szMac) ? ByteEncoder.encode(ver, m_szMac.getBytes()) : "";
    }

    /**
     * Encodes the colon-free MAC from getMacOrIpAddress; "" when none was found or the encoding
     * comes back empty.
     */
    public static String getEncodedMacFallback(int ver, Context context) {
        if (!CollectionSwitch.getInstance().isEnabled()) {
            return "";
        }
        String mac = getMacOrIpAddress(ver, context);
        if (!TextUtils.isEmpty(mac)) {
            mac = ByteEncoder.encode(ver, mac.getBytes());
        }
        if (TextUtils.isEmpty(mac)) {
            mac = "";
        }
        return mac;
    }

    /**
     * Reads the default adapter's name without a permission check; no adapter, a null name or an
     * exception give "".
     */
    public static String getBluetoothName(Context context) {
        String result = "";
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                String name = adapter.getName();
                if (name != null) {
                    return name;
                }
            }
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * Flag 4 is PackageManager.GET_SERVICES. Returns the class name of the first declared service
     * whose processName equals the running process name; "" when package info or services are
     * missing or nothing matches.
     */
    public static String getCurrentServiceName(Context context) {
        String processName = getRunningProcessName(context);
        if (processName == null) {
            return "";
        }
        PackageInfo pkgInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            pkgInfo = packageManager.getPackageInfo(context.getPackageName(), 4);
        } catch (Exception e) {
        }
        if (pkgInfo == null) {
            return "";
        }
        ServiceInfo[] serviceInfos = pkgInfo.services;
        if (serviceInfos == null) {
            return "";
        }
        for (ServiceInfo info : serviceInfos) {
            if (processName.equals(info.processName)) {
                return info.name != null ? info.name : "";
            }
        }
        return "";
    }

    /**
     * Encodes only a non-empty adapter address.
     */
    public static String getEncodedBluetoothMac(int ver, Context context) {
        if (!CollectionSwitch.getInstance().isEnabled()) {
            return "";
        }
        String m_szBtMac = getBluetoothMac(context);
        return !TextUtils.isEmpty(m_szBtMac) ? ByteEncoder.encode(ver, m_szBtMac.getBytes()) : "";
    }

    /**
     * Returns the scan JSON as Base64 text; null or "" from getWifiScanJson both give "".
     */
    public static String getWifiScanHash(Context context) {
        if (!CollectionSwitch.getInstance().isEnabled()) {
            return "";
        }
        String result = getWifiScanJson(context);
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        return Base64Encoder.encode(result.getBytes());
    }

    @SuppressLint("NewApi")
    public static String getBluetoothMac(Context context) {
        if (!CollectionSwitch.getInstance().isEnabled()) {
            return "";
        }
        // One brand on release 4.1.1 returns "" without querying the adapter.
        String BRAND = Build.BRAND;
        if ("4.1.1".equals(Build.VERSION.RELEASE) && "TCT".equals(BRAND)) {
            return "";
        }
        try {
            // Needs the BLUETOOTH permission; otherwise, or with no adapter or address, "" is
            // returned.
            if (PermissionChecker.hasPermission(context, "android.permission.BLUETOOTH")) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    String address = adapter.getAddress();
                    if (address != null) {
                        return address;
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Builds {"app_mem":[{"m":available bytes,"l":low-memory
     * flag,"t":threshold}],"meta-data":"<current millis>"} and returns it as Base64; any failure
     * gives "".
     */
    public static String getMemoryInfoJson(Context context) {
        try {
            ActivityManager m = (ActivityManager) context.getSystemService("activity");
            ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
            m.getMemoryInfo(mInfo);
            JSONObject json = new JSONObject();
            json.put("m", mInfo.availMem);
            json.put("l", mInfo.lowMemory);
            json.put("t", mInfo.threshold);
            JSONArray appMem = new JSONArray();
            appMem.put(json);
            long now = System.currentTimeMillis();
            JSONObject jsonWrap = new JSONObject();
            jsonWrap.put("app_mem", appMem);
            jsonWrap.put("meta-data", now + "");
            return Base64Encoder.encode(jsonWrap.toString().getBytes());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Lists up to 30 scanned access points, strongest signal first.
     */
    public static String getWifiScanJson(Context context) {
        // Returns "" without a context or permission, null when no entry could be built, otherwise
        // {"ap-list":[...],"meta-data":"<millis>|0"}.
        if (context == null) {
            return "";
        }
        if (!PermissionChecker.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            return "";
        }
        List<ScanResult> scanResults = null;
        WifiInfo curWifiInfo = null;
        try {
            WifiManager wifi = (WifiManager) context.getSystemService("wifi");
            curWifiInfo = wifi.getConnectionInfo();
            scanResults = wifi.getScanResults();
        } catch (Throwable th) {
            scanResults = null;
        }
        if (scanResults != null && scanResults.size() != 0) {
            // b.level - a.level is positive when a is weaker, so -40 dBm sorts before -70 dBm (-40
            // - (-70) = 30).
            Collections.sort(scanResults, new Comparator<ScanResult>() {
                @Override
                public int compare(ScanResult a, ScanResult b) {
                    return b.level - a.level;
                }
            });
        }
        JSONArray apList = new JSONArray();
        // The null check sits in the loop condition, so a failed query just yields no entries.
        for (int i = 0; scanResults != null && i < scanResults.size() && i < 30; i++) {
            try {
                ScanResult res = scanResults.get(i);
                // '|' is the field separator, so it is removed from the SSID before the SSID is
                // cut to 30 chars.
                String ssid = res.SSID.replaceAll("\\|", "");
                if (ssid.length() > 30) {
                    ssid = ssid.substring(0, 30);
                }
                // Entry format is "BSSID|SSID|level|flag", where flag is 1 only when the BSSID
                // equals the current connection's BSSID.
                apList.put(new StringBuilder(String.valueOf(res.BSSID)).append("|").append(ssid).append("|").append(res.level).append("|").append(curWifiInfo != null && res.BSSID.equals(curWifiInfo.getBSSID()) ? 1 : 0).toString());
            } catch (Exception e) {
            }
        }
        // An empty list returns null, not "", which getWifiScanHash also accepts.
        if (apList.length() == 0) {
            return null;
        }
        JSONObject jsonWrap = new JSONObject();
        try {
            jsonWrap.put("ap-list", apList);
            jsonWrap.put("meta-data", System.currentTimeMillis() + "|" + 0);
            return jsonWrap.toString();
        } catch (Exception e2) {
            return "";
        }
    }

    /**
     * Encodes the package name; "" without a context, with an empty name, or when encoding throws.
     */
    public static String getEncodedWifiScanJson(int ver, Context context) {
        String packageName = getPackageName(context);
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            return ByteEncoder.encode(ver, packageName.getBytes());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the manifest versionName, or "" when the package info can't be read.
     */
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String versionName = "";
        try {
            return manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return versionName;
        }
    }

    /**
     * Falls back to 1 when the package info can't be read.
     */
    public static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 1;
        try {
            return manager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Keeps "WIFI" as is; any other type is replaced by its subtype name when one exists, else the
     * type name stays. No active network or an error gives "".
     */
    public static String getNetworkType(Context context) {
        String netType = "";
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (info != null) {
                netType = info.getTypeName();
                if (!netType.equals("WIFI") && info.getSubtypeName() != null) {
                    netType = info.getSubtypeName();
                }
            }
        } catch (Exception e) {
        }
        return netType;
    }

    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        boolean result = false;
        try {
            // Type 1 is ConnectivityManager.TYPE_WIFI; true only when that network is both
            // available and connected.
            NetworkInfo info = ((ConnectivityManager) context.getSystemService("connectivity")).getNetworkInfo(1);
            if (info == null || !info.isAvailable() || !info.isConnected()) {
                return result;
            }
            return true;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * True only when the package manager reports the watch hardware feature; no context or an
     * exception give false.
     */
    public static boolean isWatch(Context context) {
        if (context == null) {
            return false;
        }
        boolean result = false;
        try {
            return context.getPackageManager().hasSystemFeature("android.hardware.type.watch");
        } catch (Exception e) {
            return result;
        }
    }

    public static String getPackageName(Context context) {
        if (context != null) {
            return context.getPackageName();
        }
        return "";
    }

    /**
     * Returns the text after the last colon, so "com.app:push" gives "push"; null when the colon
     * is missing, is the first char, or ends the string.
     */
    private static String extractAfterColon(Context mContext, String input) {
        if (input == null) {
            return null;
        }
        String result = null;
        int colonIndex = input.lastIndexOf(':');
        if (colonIndex > 0 && colonIndex + 1 < input.length()) {
            result = input.substring(colonIndex + 1);
        }
        return result;
    }

    /**
     * For "pkg:remote" the result is "remote"; a name without a colon that differs from the app's
     * default process is returned whole; the main process gives "". The result is cached,
     * including "".
     */
    public static String getProcessName(Context context) {
        String appProcessName = cachedAppProcessName;
        if (cachedAppProcessName == null) {
            String processName = getRunningProcessName(context);
            String str = null;
            if (!TextUtils.isEmpty(processName)) {
                str = extractAfterColon(context, processName);
            }
            if (TextUtils.isEmpty(str)) {
                str = getProcessNameIfDifferent(context, processName);
            }
            appProcessName = str == null ? "" : str;
            cachedAppProcessName = appProcessName;
        }
        return appProcessName;
    }

    /**
     * Finds this process by pid among the running processes; "" is cached when nothing matched or
     * the query failed, so the lookup is not retried.
     */
    private static String getRunningProcessName(Context mContext) {
        String processName = cachedProcessName;
        if (cachedProcessName == null) {
            try {
                ActivityManager am = (ActivityManager) mContext.getSystemService("activity");
                List<ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
                for (int i = 0; info != null && i < info.size(); i++) {
                    ActivityManager.RunningAppProcessInfo appProcess = info.get(i);
                    if (appProcess != null && appProcess.pid == android.os.Process.myPid()) {
                        processName = appProcess.processName;
                        break;
                    }
                }
            } catch (Exception e) {
            }
            if (processName == null) {
                processName = "";
            }
            cachedProcessName = processName;
        }
        return processName;
    }

    /**
     * Reads the telephony device id and encodes it with version 1; an exception leaves "", and a
     * null id is returned as null.
     */
    public static String getEncodedImei(Context context) {
        if (!CollectionSwitch.getInstance().isEnabled()) {
            return "";
        }
        String imei = "";
        try {
            imei = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                imei = ByteEncoder.encode(1, imei.getBytes());
            }
        } catch (Exception e) {
        }
        return imei;
    }

    /**
     * Encodes with the fixed version 1; a null argument throws.
     */
    public static String getEncodedText(String data) {
        return ByteEncoder.encode(1, data.getBytes());
    }

}
