/*
 * Reads the installed package's own versionName on each call. A failed lookup yields "", so
 * callers such as getCommonParams and InstallStatistics get an empty value rather than an
 * exception.
 */
package com.evrovan.wallpaper.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evrovan.wallpaper.WallpaperApplication;

/**
 * Version of the installed app.
 */
public class VersionUtil {
    /**
     * The versionName from the manifest, or "" if the package cannot be read.
     */
    public static String getAppVersion() {
        Context context = WallpaperApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
