/*
 * Reads the phone number from a private preference file, through the caller's context or, when
 * that is null, the application given to init.
 */
package cn.nordevik.sdk.storage;

import android.app.Application;
import android.content.Context;

/**
 * The user's stored phone number, kept in a private preference file.
 */
public class UserStorage {
    private static final String PREFS_NAME = "hy_user_storage";
    private static final String KEY_PHONE = "phone";
    private static Context appContext;

    public static void init(Application application) {
        appContext = application;
    }

    /**
     * The stored phone number, or "" when none is stored.
     */
    public static String getPhone(Context context) {
        Context ctx = context != null ? context : appContext;
        // With a null context before init has run there is nothing to read through, so "" is
        // returned.
        if (ctx == null) {
            return "";
        }
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_PHONE, "");
    }
}
