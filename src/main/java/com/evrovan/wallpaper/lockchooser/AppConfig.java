/*
 * Implements WallpaperProvider over the shared preferences file "wpconfig", except isBusy, which
 * reads LockManager instead. Every getter asks the preferences on each call and falls back to a
 * default when the key is missing.
 */
package com.evrovan.wallpaper.lockchooser;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.lock.LockManager;

/**
 * 锁屏进程读取的设置。每次新建都重新读取 "wpconfig"，所以能看到应用进程刚写入的值
 */
public class AppConfig implements WallpaperProvider {
    private SharedPreferences preferences;

    public AppConfig() {
        // MODE_MULTI_PROCESS makes this instance reload a file another process may have written.
        preferences = WallpaperApplication.getAppContext().getSharedPreferences("wpconfig",
                Context.MODE_MULTI_PROCESS);
    }

    /**
     * Online wallpapers are fetched over Wi-Fi only; on unless the user turned it off.
     */
    public boolean isWifiOnly() {
        return preferences.getBoolean("change_online_wp_only_wifi", true);
    }

    @Override
    public String getDefaultTag() {
        // An empty string when no lock wallpaper has been stored.
        return preferences.getString("last_lock_wp", "");
    }

    @Override
    public boolean isBusy() {
        return LockManager.busy.get();
    }

    @Override
    public long getLastScanTime() {
        // 0 when no scan was ever recorded.
        return preferences.getLong("last_scan_time", 0L);
    }
}
