/*
 * Static helpers cover three jobs. One checks whether a fixed launcher package is installed.
 * Another runs NewVersionTask on a pool thread with a NewVersionHandler bound to the calling
 * activity. The third downloads the offered apk, reading VersionStore, so a check must first have
 * stored a url and version there.
 */
package com.evrovan.wallpaper.net;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.backop.ApkDownloadManager;
import com.evrovan.wallpaper.util.ApkInfo;
import com.evrovan.wallpaper.util.AppInstallUtils;

/**
 * Knows the apps the wallpaper app suggests installing, and updates the app itself.
 */
public class ApkUpdater {
    /**
     * Package of the launcher suggested after a wallpaper is set.
     */
    private static final String LAUNCHER_PACKAGE = "com.xsg.launcher";

    public static boolean isLauncherInstalled() {
        return AppInstallUtils.isInstalled(WallpaperApplication.getAppContext(), LAUNCHER_PACKAGE);
    }

    /**
     * Asks the server for a newer version on a pool thread; one with an apk url is offered in a
     * dialog over the activity.
     */
    public static void checkUpdate(Activity activity) {
        NewVersionTask task = new NewVersionTask();
        task.setHandler(new NewVersionHandler(activity));
        // The handler was created on the caller's thread, so its messages come back to that
        // thread's looper.
        TaskExecutor.getInstance().submitMain(task);
    }

    /**
     * Downloads the apk of the version last offered (VersionStore), saved under the url's file
     * name.
     */
    public static long downloadUpdate(Context context) {
        VersionStore store = VersionStore.getInstance();
        ApkInfo info = new ApkInfo();
        info.url = store.getUrl();
        info.versionName = store.getVersion();
        // The file name is the url's last path segment; for example, a url ending in /app-2.apk
        // gives app-2.apk.
        info.fileName = Uri.parse(info.url).getLastPathSegment();
        return ApkDownloadManager.startDownload(context, info.url, info);
    }
}
