/*
 * Gathers hardware, telephony, network, location and environment details for requests. A
 * process-wide singleton holds the application context, so the getters work anywhere after the
 * first getInstance. Each getter checks the permission it needs before touching a system service,
 * and folds any failure or null into an empty string so callers can join results without checks.
 * getDeviceId and getUtma chain several sources into one id and fall back to values kept in
 * preferences.
 */
package fusion.device.communal.utils.various;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.nordevik.sdk.crash.EmulatorDetector;
import cn.nordevik.sdk.util.Md5Util;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Device fingerprint sent with the platform requests. Every getter answers "" when the value is
 * unavailable (no permission, no service, API level too high).
 */
public class DeviceInfo {
    public static final String model = Build.MODEL;
    public static final String brand = Build.BRAND;
    /**
     * Instance copies of the running OS API level and release string, fixed for the life of the
     * process.
     */
    public final int osApi = Build.VERSION.SDK_INT;
    public final String osVersion = Build.VERSION.RELEASE;

    /**
     * Created once; later getInstance calls ignore their context argument.
     */
    private static DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        // Holding the application context keeps the singleton from holding on to an activity; the
        // given context is used only when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    private boolean hasPermission(String permission) {
        // checkPermission with this process's pid and uid reports the grant state for both
        // install-time and runtime permissions.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public String getImei() {
        if (!hasPermission("android.permission.READ_PHONE_STATE")) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            // From API 26, getImei takes over from the deprecated getDeviceId; both sit behind the
            // READ_PHONE_STATE check above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return orEmpty(tm.getImei());
            }
            return orEmpty(tm.getDeviceId());
        } catch (Exception e) {
            // from Android 10 only privileged apps may read it
            return "";
        }
    }

    @SuppressWarnings({"MissingPermission", "HardwareIds"})
    public String getImsi() {
        if (!hasPermission("android.permission.READ_PHONE_STATE")) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null subscriber id, such as with no SIM, becomes empty, and a SecurityException
            // lands in the catch.
            return tm == null ? "" : orEmpty(tm.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * OAID from com.pritaro.OaidUtil once the MSA SDK has answered; "" before that or without
     * it. Reached by reflection, as OaidInitTask does, so the OAID library stays optional.
     */
    public String getOaid() {
        try {
            // ClassNotFoundException when the library is not packaged, and linkage errors too, are
            // caught as Throwable and give empty.
            Class<?> cls = Class.forName("com.pritaro.OaidUtil");
            // A new instance is made on each call, so the value comes from whatever state the
            // library itself keeps.
            Object util = cls.newInstance();
            return orEmpty((String) cls.getMethod("getOAID").invoke(util));
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The wlan0 hardware address; the WifiManager value is used only when it is not the
     * placeholder 02:00:00:00:00:00 that newer systems return.
     */
    @SuppressWarnings("HardwareIds")
    public String getMac() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the interface named wlan0 is read, matched without regard to case.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] bytes = networkInterface.getHardwareAddress();
                if (bytes == null || bytes.length == 0) {
                    // An interface with no hardware address ends the search and falls through to
                    // WifiManager.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte is masked to 0..255 and printed as two lower-case hex digits, so
                    // byte -1 becomes ff.
                    sb.append(String.format(Locale.US, "%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // fall through to WifiManager
        }
        if (!hasPermission("android.permission.ACCESS_WIFI_STATE")) {
            return "";
        }
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            if (mac == null || "02:00:00:00:00:00".equals(mac)) {
                return "";
            }
            // Lower-cased to match the format built from wlan0 above.
            return mac.toLowerCase(Locale.US);
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("HardwareIds")
    public String getAndroidId() {
        try {
            // Reading ANDROID_ID needs no permission; a null from the settings provider becomes
            // empty.
            return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A random id made once and kept in the shell preferences.
     */
    public String getLocalUuid() {
        String uuid = PrefsUtils.getString4(context, PrefsUtils.UUID_KEY);
        // An empty or missing value makes and stores a new UUID, so later calls return the same id
        // until the preferences are cleared.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PrefsUtils.saveString(context, PrefsUtils.UUID_KEY, uuid);
        }
        return uuid;
    }

    /**
     * The IMEI where readable, else the Android id, else the local UUID.
     */
    public String getDeviceId() {
        // For example, without READ_PHONE_STATE getImei gives empty and the Android id is used;
        // the local UUID is made only if that is empty as well.
        String id = getImei();
        if (TextUtils.isEmpty(id)) {
            id = getAndroidId();
        }
        if (TextUtils.isEmpty(id)) {
            id = getLocalUuid();
        }
        return id;
    }

    /**
     * The id the game shell stored under "utma"; else the MD5 of the Android id, as the crash
     * report sends it.
     */
    public String getUtma() {
        String utma = PrefsUtils.getString4(context, "utma");
        // A stored value wins even if the Android id changes later.
        if (!TextUtils.isEmpty(utma)) {
            return utma;
        }
        String androidId = getAndroidId();
        // An empty Android id gives an empty result instead of a hash.
        return TextUtils.isEmpty(androidId) ? "" : Md5Util.md5(androidId);
    }

    /**
     * Screen size in pixels as width*height.
     */
    public String getScreen() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example 1080*2340; the order follows the current orientation, since the display
        // metrics swap on rotation.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * "1" when an emulator is detected (emulator properties or files, qemu devices), else "0".
     */
    public String getSimulator() {
        // Any one of three EmulatorDetector checks is enough; hasQemuDevice returns a count, and
        // anything above zero counts as found.
        boolean emulator = "1".equals(EmulatorDetector.getArmFlag())
                || EmulatorDetector.hasQemuDevice() > 0
                || EmulatorDetector.hasEmulatorFiles();
        return emulator ? "1" : "0";
    }

    public String getIsRoot() {
        return DeviceUtils.isRooted() ? "1" : "0";
    }

    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public String getSerial() {
        try {
            // From API 26 the serial comes from Build.getSerial behind READ_PHONE_STATE; before
            // that, the Build.SERIAL field is read directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!hasPermission("android.permission.READ_PHONE_STATE")) {
                    return "";
                }
                return orEmpty(Build.getSerial());
            }
            return orEmpty(Build.SERIAL);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The ro.serialno system property.
     */
    public String getSerialNumber() {
        return orEmpty(DeviceUtils.getSystemProperty("ro.serialno", ""));
    }

    /**
     * "wifi", "2g", "3g", "4g", "5g" or "mobile" for the active network; "" when offline.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public String getNet() {
        if (!hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            return "";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active network, or one that is not connected, counts as offline.
            if (info == null || !info.isConnected()) {
                return "";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                // Any type other than wifi or mobile reports its own type name in lower case, for
                // example ethernet.
                return orEmpty(info.getTypeName()).toLowerCase(Locale.US);
            }
            // The mobile subtype is mapped to a generation; subtypes not listed, including
            // unknown, fall to mobile.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5g";
                default:
                    return "mobile";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The SIM operator's name.
     */
    public String getOperators() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // No permission check here; with no SIM the operator name is empty.
            return tm == null ? "" : orEmpty(tm.getSimOperatorName());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The last known position as "latitude,longitude", when location access is granted.
     */
    @SuppressWarnings("MissingPermission")
    public String getLocation() {
        // Either fine or coarse location access is enough.
        if (!hasPermission("android.permission.ACCESS_FINE_LOCATION")
                && !hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            return "";
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return "";
            }
            Location best = null;
            // getProviders(true) lists only enabled providers, and the newest fix wins: a
            // five-minute-old network fix beats an hour-old GPS fix.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            // Decimal degrees joined by a comma, for example 12.5,-3.25.
            return best == null ? "" : best.getLatitude() + "," + best.getLongitude();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Supported ABIs, most preferred first, comma separated.
     */
    public String getAbis() {
        // For example arm64-v8a,armeabi-v7a,armeabi.
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    /**
     * The device (industrial design) name.
     */
    public String getDevice() {
        return orEmpty(Build.DEVICE);
    }

    public String getSystemLanguage() {
        // Language code of the default locale, for example en.
        return Locale.getDefault().getLanguage();
    }
}
