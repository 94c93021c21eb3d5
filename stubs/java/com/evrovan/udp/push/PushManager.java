package com.evrovan.udp.push;

import android.content.Context;

/**
 * Stand-in for the maker's push SDK, which cannot be had. It keeps only the state the app's calls
 * set (initialised, enabled, activated, registered), so a later call sees the earlier ones. It
 * opens no connection and delivers no messages or client id.
 */
public class PushManager {
    static boolean initialized;
    static boolean enabled;
    static boolean activated;
    static boolean registered;

    public static void init(Context context) {
        initialized = true;
    }

    public static void enable(Context context, boolean enable) {
        enabled = enable;
    }

    /**
     * Takes effect only after init and while enabled.
     */
    public static void activate(Context context) {
        activated = initialized && enabled;
    }

    /**
     * Registers the device only once the service is active.
     */
    public static void register(Context context) {
        registered = activated;
    }
}
