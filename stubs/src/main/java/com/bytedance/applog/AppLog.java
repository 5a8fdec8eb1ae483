/*
 * Stand-in for ByteDance's AppLog analytics SDK (com.bytedance.applog), which no registry serves.
 * It keeps what it is told (its settings, the user id, the page in front, the events of
 * game.GameReportHelper) and reports nothing anywhere. With no report there is no device
 * registration either, so the ids that registration hands out (ssid, did, iid) stay "", as the
 * real SDK's do until its device is registered.
 */
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    private static InitConfig config;
    private static String userUniqueId;
    private static String resumedPage;
    private static volatile String ssid = "", did = "", iid = "";

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    public static void onPause(Context context) {
        if (context.getClass().getName().equals(resumedPage)) {
            resumedPage = null;
        }
    }

    public static String getSsid() {
        return ssid;
    }

    public static String getDid() {
        return did;
    }

    public static String getIid() {
        return iid;
    }
}
