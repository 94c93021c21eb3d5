/*
 * Each call opens the preferences and commits synchronously, so it blocks until the value is
 * written and costs one disk write per key.
 */
package com.evrovan.wallpaper.lock.prefs;

import android.content.Context;

/**
 * Writes lock values into the "wpconfig" preferences that WallpaperConfig and the lock settings
 * provider read, committed at once and visible to other processes.
 */
public class LockPreferences {

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("wpconfig", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(key, value).commit();
    }
}
