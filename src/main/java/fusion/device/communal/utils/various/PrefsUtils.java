/*
 * Thin wrappers around one private SharedPreferences file shared by every method here. saveString
 * and the int and long savers write with commit, which blocks until written, while saveStringAsync
 * uses apply and returns at once. Readers give "" or 0 for missing keys, so a stored empty or zero
 * value cannot be told apart from an absent one.
 */
package fusion.device.communal.utils.various;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

    private static final String PREFS_NAME = "bqi_user_shell";
    public static final String UUID_KEY = "UUID";

    public static boolean saveString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putString(key, value);
        // Returns whether the write reached storage, unlike saveLong and saveInt, which drop the
        // commit result.
        return prefEditor.commit();
    }

    /**
     * 利用apply()方式保存
     */
    public static void saveStringAsync(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putString(key, value);
        prefEditor.apply();
    }

    public static String getString4(Context context, String strKey) {
        String result = "";
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        result = preferences.getString(strKey, "");
        return result;
    }

    public static void saveLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putLong(key, value);
        prefEditor.commit();
    }

    public static long getLong3(Context context, String strKey) {
        long result = 0;
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        result = preferences.getLong(strKey, 0);
        return result;
    }

    public static void saveInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putInt(key, value);
        prefEditor.commit();
    }

    public static int getInt3(Context context, String strKey) {
        int result = 0;
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        result = preferences.getInt(strKey, 0);
        return result;
    }
}
