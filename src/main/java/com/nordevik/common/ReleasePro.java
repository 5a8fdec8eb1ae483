/*
 * Two global mutable flags, with logging off and online mode on by default.
 */
package com.nordevik.common;

/**
 * Release switches. SHOW_LOG turns the SDK loggers on; ON_LINE is set at start-up from the
 * manifest meta-data "<sdk key>_online".
 */
public class ReleasePro {
    public static boolean SHOW_LOG = false;
    public static boolean ON_LINE = true;
}
