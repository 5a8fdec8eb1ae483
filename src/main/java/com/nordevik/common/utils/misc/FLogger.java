/*
 * Static gate over android.util.Log: every method checks one volatile flag set by init, so a
 * runtime change is seen by all threads. The short overloads use the tag "sdk". The exception
 * variants all go to logThrowable, which logs the throwable's string form and stack trace at error
 * level.
 */
package com.nordevik.common.utils.misc;

import android.util.Log;

/**
 * Static logger over android.util.Log. Nothing is written until init(true) turns output on.
 */
public class FLogger {

    private static final String DEFAULT_TAG = "sdk";

    private static volatile boolean enabled = false;

    public static void init(boolean showLog) {
        enabled = showLog;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null", since Log throws on a null
            // message.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (enabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    /**
     * Logs an exception caught by the caller, with its stack trace.
     */
    public static void a(String tag, Exception e) {
        logThrowable(tag, e);
    }

    public static void logException(String tag, Exception e) {
        logThrowable(tag, e);
    }

    public static void printException(String tag, Exception e) {
        logThrowable(tag, e);
    }

    public static void logThrowable(String tag, Throwable t) {
        if (enabled) {
            Log.e(tag, String.valueOf(t), t);
        }
    }
}
