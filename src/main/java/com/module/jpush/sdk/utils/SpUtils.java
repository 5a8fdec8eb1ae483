/*
 * Thin static wrappers that read and write typed values in the private preference file
 * "jg_sdk_sp", committing each write synchronously. getBaseString reads from a separate file,
 * "bqi_user_shell".
 */
package com.module.jpush.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SpUtils {

    /**
     * Returns null for a null Context. Only setStringValue and getStringValue check for that, so
     * every other method here needs a non-null Context.
     */
    private static SharedPreferences getPreferences(Context cxt){
        if(cxt == null){
            return null;
        }
        return cxt.getSharedPreferences("jg_sdk_sp", Context.MODE_PRIVATE);
    }


    /**
     * commit writes to disk before returning, and its boolean result is ignored.
     */
    public static void setIntValue(Context context, String key, int value){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(key,value);
        editor.commit();
    }


    public static void setLongValue(Context context,String key,long value){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(key,value);
        editor.commit();
    }

    /**
     * A missing key reads as 0, as in getIntValue; getBooleanValue defaults to false.
     */
    public static long getLongValue(Context context,String key){
        SharedPreferences sp = getPreferences(context);
        return sp.getLong(key,0);
    }

    public static void setStringValue(Context context, String key, String value){
        SharedPreferences sp = getPreferences(context);
        // A null or empty value is not stored, so the existing entry under key is left unchanged
        // rather than cleared.
        if(sp != null && !TextUtils.isEmpty(value)){
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key,value);
            editor.commit();
        }
    }
    public static void setBooleanValue(Context context, String key, Boolean value){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key,value);
        editor.commit();
    }

    public static Boolean getBooleanValue(Context context,String key){
        return getPreferences(context).getBoolean(key,false);
    }


    public static int getIntValue(Context context, String key){
        SharedPreferences sp = getPreferences(context);
        return sp.getInt(key,0);
    }

    /**
     * Returns "" both for a missing key and for a null Context.
     */
    public static String getStringValue(Context context,String key){
        SharedPreferences sp = getPreferences(context);
        if(sp == null){
            return "";
        }
        return sp.getString(key,"");
    }


    public static String getBaseString(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences("bqi_user_shell", Context.MODE_PRIVATE);
        String strValue = preferences.getString(id, "");
        return strValue;
    }

}
