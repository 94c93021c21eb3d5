/*
 * Takes the app's log calls under the usual verbose-to-warn names and drops them; each method
 * returns at once.
 */
package com.evrovan.wallpaper.util;

// All log methods are no-ops.
public class SilentLog {
    /**
     * Callers still build their message strings, but nothing is ever written.
     */
    public static void logVerbose(String tag, String msg)
    {
    }

    /**
     * Like the other methods, this discards both the tag and the message.
     */
    public static void logDebug(String tag, String msg)
    {
    }

    public static void logInfo(String tag, String msg)
    {
    }

    public static void logWarn(String tag, String msg)
    {
    }
}
