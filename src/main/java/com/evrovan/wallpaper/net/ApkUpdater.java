package com.evrovan.wallpaper.net;

import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.util.AppInstallUtils;

/**
 * Knows the apps the wallpaper app suggests installing.
 */
public class ApkUpdater {
    /**
     * Package of the launcher suggested after a wallpaper is set.
     */
    private static final String LAUNCHER_PACKAGE = "com.xsg.launcher";

    public static boolean isLauncherInstalled() {
        return AppInstallUtils.isInstalled(WallpaperApplication.getAppContext(), LAUNCHER_PACKAGE);
    }
}
