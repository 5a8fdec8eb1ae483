/*
 * Reads channel data packed into the app's own installed APK. Each lookup resolves the APK path
 * from the application info and hands that file to ChannelParser, which parses it either as a
 * ChannelInfo or as a string map. When no path can be found, the lookups return null, or the
 * caller's default.
 */
package cn.nordevik.sdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;
import java.util.Map;

public final class ApkChannelReader {

    private ApkChannelReader() {

    }

    public static String getChannel(Context context) {
        return getChannelOrDefault(context, null);
    }

    /**
     * Falls back to defaultValue only when no ChannelInfo is read; a ChannelInfo whose channel is
     * null still yields null.
     */
    public static String getChannelOrDefault(Context context, String defaultValue) {
        ChannelInfo c = readChannelInfo(context);
        if (c == null) {
            return defaultValue;
        }
        return c.getChannel();
    }

    public static ChannelInfo readChannelInfo(Context context) {
        String path;

        path = getApkPath(context);
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        return ChannelParser.readChannel(new File(path));
    }

    public static String getChannelValue(Context context, String key) {
        Map<String, String> m = readChannelMap(context);
        if (m == null) {
            return null;
        }
        return m.get(key);
    }

    public static Map<String, String> readChannelMap(Context context) {
        String path;

        path = getApkPath(context);
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        return ChannelParser.readJsonMap(new File(path));
    }


    /**
     * Any Throwable while reading the application info is swallowed and yields null, so callers
     * only have to handle a missing path.
     */
    private static String getApkPath(Context context) {
        String path = null;

        try {
            ApplicationInfo info;

            info = context.getApplicationInfo();
            if (info == null) {
                return null;
            }

            path = info.sourceDir;
        } catch (Throwable t) {
        }

        return path;
    }
}
