/*
 * Routes all output through debug, log, error and logException, each of which checks the shared
 * flag before calling Log. The one-argument forms use SdkConstants.LOG_TAG.
 */
package cn.nordevik.sdk.util;

import android.util.Log;

import cn.nordevik.sdk.core.SdkConstants;

/**
 * Static SDK logger over android.util.Log. Output is off until setEnabled(true) (SdkApi.setDebug).
 */
public class Logger2 {

    /**
     * volatile so that a switch made on one thread is seen by logging on the others.
     */
    private static volatile boolean enabled = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void debug(String msg) {
        debug(SdkConstants.LOG_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into "null", so Log never receives null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        log(SdkConstants.LOG_TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * Logs at error level under the default tag.
     */
    public static void e(String msg) {
        error(SdkConstants.LOG_TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logException(String tag, Exception e) {
        if (enabled) {
            // The exception is passed both as the message text and as the throwable, so its stack
            // trace is printed too.
            Log.e(tag, String.valueOf(e), e);
        }
    }
}
