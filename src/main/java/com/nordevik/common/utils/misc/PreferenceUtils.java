/*
 * Stores and reads string, long and int values in one private SharedPreferences file, each call
 * opening that file by the fixed name in prefsName. Writes either commit synchronously or apply in
 * the background; reads return "" or 0 when a key is absent, so a missing key cannot be told apart
 * from a stored empty string or zero.
 */
package com.nordevik.common.utils.misc;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    private static final String prefsName = "bqi_user_shell";

    public static final String UUID_KEY = "UUID";


    /**
     * 保存String类型值
     */
    public static boolean putStringCommit(Context context, String key, String value) {
        // commit writes to disk before returning and reports whether the write succeeded.
        SharedPreferences shellPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor shellPrefsEdit = shellPrefs.edit();
        shellPrefsEdit.putString(key, value);
        //返回bool类型
        return shellPrefsEdit.commit();
    }

    /**
     * 异步保存String类型值
     */
    public static void putStringAsync(Context context, String key, String value) {
        SharedPreferences shellPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor shellPrefsEdit = shellPrefs.edit();
        shellPrefsEdit.putString(key, value);
        // apply updates the in-memory values at once and writes to disk later without reporting
        // failure.
        shellPrefsEdit.apply();
    }

    public static String getString3(Context context, String key) {
        SharedPreferences shellPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String pushSupport = shellPrefs.getString(key, "");
        return pushSupport;
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences shellPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor shellPrefsEdit = shellPrefs.edit();
        shellPrefsEdit.putLong(key, value);
        // Writes synchronously, but the success result is dropped.
        shellPrefsEdit.commit();
    }

    public static long getLong2(Context context, String key) {
        SharedPreferences shellPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        long value = shellPrefs.getLong(key, 0);
        return value;
    }

    /**
     * 保存int类型值
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences shellPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor shellPrefsEdit = shellPrefs.edit();
        shellPrefsEdit.putInt(key, value);
        // Same as putLong: synchronous, with the result discarded.
        shellPrefsEdit.commit();
    }

    public static int getInt2(Context context, String key) {
        SharedPreferences shellPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        int value = shellPrefs.getInt(key, 0);
        return value;
    }

}
