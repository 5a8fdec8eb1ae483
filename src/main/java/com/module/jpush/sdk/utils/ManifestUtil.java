/*
 * Reads application meta-data from the manifest. It caches the whole Bundle in a static field
 * after the first successful lookup, so later calls with any key or Context skip the
 * PackageManager.
 */
package com.module.jpush.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestUtil {

    static Bundle metaData;

    public static int getMetaInt(Context c, String key) {
        return getMetaInt(c, key, 0);
    }

    public static int getMetaInt(Context c, String key, int dValue) {
        if (metaData != null) {
            return metaData.getInt(key, dValue);
        }
        try {
            ApplicationInfo info = c.getPackageManager()
                    .getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
            // If the app declares no meta-data, the Bundle is null, the call throws, and the catch
            // returns the default (an empty string in getMetaString). metaData then stays null, so
            // the next call tries again.
            return metaData.getInt(key, dValue);
        } catch (Exception e) {
            e.printStackTrace();
            return dValue;
        }
    }

    public static String getMetaString(Context c, String key) {
        if (metaData != null) {
            return metaData.getString(key);
        }
        try {
            ApplicationInfo info = c.getPackageManager()
                    .getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
            return metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
