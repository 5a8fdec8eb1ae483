/*
 * Gathers the values sent with requests from three sources. The Build fields give the system
 * version and model, DeviceInfo gives the network, operator, location, IMEI, MAC, device id and
 * screen size, and AppMetaDataUtil gives the game version. Each DeviceInfo getter fetches the
 * shared DeviceInfo for the given context on every call and returns its value unchanged. The
 * notice switch is stored through PrefsStore under show_notice.
 */
package cn.nordevik.sdk.util;

import android.content.Context;
import android.os.Build;

import com.nordevik.common.utils.misc.AppMetaDataUtil;
import com.nordevik.sdk.proxy.HYGameSdk;

import fusion.device.communal.utils.various.DeviceInfo;

/**
 * Device and game facts for the request parameters and web pages; the device values come from
 * DeviceInfo.
 */
public class SdkConfig {
    private static final String KEY_SHOW_NOTICE = "show_notice";

    public static String getSystemVersion() {
        // The Android release string, such as "11".
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getNetworkType(Context context) {
        return DeviceInfo.getInstance(context).getNet();
    }

    public static String getOperator(Context context) {
        return DeviceInfo.getInstance(context).getOperators();
    }

    public static String getLocation(Context context) {
        return DeviceInfo.getInstance(context).getLocation();
    }

    public static String getImei(Context context) {
        return DeviceInfo.getInstance(context).getImei();
    }

    public static String getMac(Context context) {
        return DeviceInfo.getInstance(context).getMac();
    }

    public static String getDeviceId(Context context) {
        return DeviceInfo.getInstance(context).getDeviceId();
    }

    public static String getScreenSize(Context context) {
        return DeviceInfo.getInstance(context).getScreen();
    }

    /**
     * The game's version name.
     */
    public static String getGameVersion(Context context) {
        return AppMetaDataUtil.getVersionName(context);
    }

    /**
     * The game's version name, read through the SDK's application context; "" before the SDK
     * has one.
     */
    public static String getGameVersion() {
        // Uses the context held by HYGameSdk, so no caller context is needed once the SDK holds
        // one.
        Context context = HYGameSdk.getInstance().getContext();
        if (context == null) {
            return "";
        }
        return getGameVersion(context);
    }

    /**
     * Remembers the user's choice whether notices are shown.
     */
    public static void setShowNotice(Context context, boolean show) {
        PrefsStore.putBoolean(context, KEY_SHOW_NOTICE, show);
    }

    /**
     * Same as setShowNotice; both write the same key.
     */
    public static void setNoticeEnabled(Context context, boolean enabled) {
        setShowNotice(context, enabled);
    }
}
