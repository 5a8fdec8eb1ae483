/*
 * Wraps one private SharedPreferences file with typed static get and put helpers, where every put
 * commits synchronously and every getter falls back to 0, false or an empty string when the
 * context is null or the key is absent. String values are stored either as given or passed through
 * JsonCipher encode on write and decode on read, so each key must always use the same pair.
 * putInt, putString and getString2 also log the key and value. getShellString reads a second
 * preferences file.
 */
package cn.nordevik.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PrefsStore {

    /**
     * A null context gives null here, which every caller below except getShellString turns into a
     * no-op or a default value.
     */
    private static SharedPreferences getPrefs(Context ctx) {
        if (ctx == null) { return null; }
        return ctx.getSharedPreferences("fusion_sdk_sp", Context.MODE_PRIVATE);
    }

    public static void putInt(Context ctx, String k, int v) {
        Logger2.debug("set key:" + k + ",value:" + v, "sendLog");
        SharedPreferences prefs = getPrefs(ctx);
        if (prefs == null) { return; }
        Editor ed = prefs.edit();
        ed.putInt(k, v);
        // commit writes synchronously, so the value is on disk before the method returns.
        ed.commit();
    }

    public static void putLong(Context ctx, String k, long v) {
        SharedPreferences prefs = getPrefs(ctx);
        if (prefs == null) { return; }
        Editor ed = prefs.edit();
        ed.putLong(k, v);
        ed.commit();
    }

    public static long getLong(Context ctx, String k) {
        SharedPreferences prefs = getPrefs(ctx);
        if (prefs == null) { return 0; }
        return prefs.getLong(k, 0);
    }

    public static void putEncryptedString(Context ctx, String k, String v) {
        SharedPreferences prefs = getPrefs(ctx);
        if (prefs == null) { return; }
        Editor ed = prefs.edit();
        // The value is encoded before it is stored, so it must be read back through
        // getDecryptedString.
        String cryptStr = new JsonCipher().encode(v);
        ed.putString(k, cryptStr);
        ed.commit();
    }

    public static void putString(Context ctx, String k, String v) {
        Logger2.debug("set key:" + k + ",value:" + v, "sendLog");
        SharedPreferences prefs = getPrefs(ctx);
        if (prefs == null) { return; }
        Editor ed = prefs.edit();
        ed.putString(k, v);
        ed.commit();
    }

    public static void putBoolean(Context ctx, String k, Boolean v) {
        SharedPreferences prefs = getPrefs(ctx);
        if (prefs == null) { return; }
        Editor ed = prefs.edit();
        // The Boolean argument is unboxed here, so a null value throws NullPointerException.
        ed.putBoolean(k, v);
        ed.commit();
    }

    public static Boolean getBoolean(Context ctx, String k) {
        SharedPreferences prefs = getPrefs(ctx);
        if (prefs == null) { return false; }
        return prefs.getBoolean(k, false);
    }

    public static int getInt(Context ctx, String k) {
        SharedPreferences prefs = getPrefs(ctx);
        if (prefs == null) { return 0; }
        return prefs.getInt(k, 0);
    }

    public static String getDecryptedString(Context ctx, String k) {
        SharedPreferences prefs = getPrefs(ctx);
        if (prefs == null) { return ""; }
        String cryptStr = prefs.getString(k, "");
        // Stored text goes through the decode step of JsonCipher, which reverses the encoding done
        // by putEncryptedString.
        return new JsonCipher().decode(cryptStr);
    }

    public static String getString2(Context ctx, String k) {
        SharedPreferences prefs = getPrefs(ctx);
        if (prefs == null) { return ""; }
        String str = prefs.getString(k, "");
        Logger2.debug("get key:" + k + ",value:" + str, "sendLog");
        return str;
    }

    public static String getShellString(Context ctx, String k) {
        // Reads a separate preferences file and has no null-context check, unlike the getters
        // above.
        SharedPreferences prefs = ctx.getSharedPreferences("bqi_user_shell", Context.MODE_PRIVATE);
        String str = prefs.getString(k, "");
        return str;
    }

}
