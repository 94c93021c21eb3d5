/*
 * Answers two kinds of question. Package questions go to the package manager, where a missing
 * package becomes null and then false. Download questions scan the DownloadManager entries for a
 * title equal to the file name, keep the match with the highest id and judge its status, so a
 * retried download outweighs an older failed one. Installing and opening hand intents to the
 * system with a new task, because the context need not be an activity.
 */
package com.evrovan.wallpaper.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Questions about installed packages and about the apk downloads of ApkDownloadManager, which
 * titles each download with the apk's file name.
 */
public class AppInstallUtils {

    public static boolean isInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    public static boolean isSameVersion(Context context, String packageName, int versionCode) {
        PackageInfo info = getPackageInfo(context, packageName);
        // False when the package is not installed, the same as in isVersionAtLeast.
        return info != null && info.versionCode == versionCode;
    }

    public static boolean isVersionAtLeast(Context context, String packageName, int versionCode) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info != null && info.versionCode >= versionCode;
    }

    public static boolean isLaunchable(Context context, String packageName) {
        // The launch intent is null for a package that is missing or has no launcher entry.
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * Starts the package's launcher activity; does nothing if it has none.
     */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Hands the apk to the system installer.
     */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The package of the apk file as a one-item list of ApkInfo; empty if the file is not a
     * readable apk.
     */
    public static List getApkInfos(Context context, File apk) {
        List infos = new ArrayList();
        // Flags 0 asks only for the basic package fields. The archive does not need to be
        // installed.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        if (info != null) {
            ApkInfo apkInfo = new ApkInfo();
            apkInfo.fileName = apk.getName();
            apkInfo.packageName = info.packageName;
            apkInfo.versionCode = info.versionCode;
            apkInfo.versionName = info.versionName;
            infos.add(apkInfo);
        }
        return infos;
    }

    /**
     * Whether the file exists in the given folder.
     */
    public static boolean isApkDownloaded(Context context, String fileName, File dir) {
        // Only tests that the file exists; the download manager is not consulted.
        return new File(dir, fileName).exists();
    }

    /**
     * Whether the latest download of the file has finished successfully.
     */
    public static boolean isApkComplete(Context context, String fileName) {
        long[] download = findDownload(context, fileName);
        return download != null && download[1] == DownloadManager.STATUS_SUCCESSFUL;
    }

    /**
     * Whether the latest download of the file is still pending, running or paused.
     */
    public static boolean isDownloading(Context context, String fileName) {
        long[] download = findDownload(context, fileName);
        // Anything other than success or failure counts, which means pending, running or paused.
        // With no matching download the answer is false.
        return download != null && download[1] != DownloadManager.STATUS_SUCCESSFUL
                && download[1] != DownloadManager.STATUS_FAILED;
    }

    /**
     * Whether the apk file is on its way: its download has not ended yet.
     */
    public static boolean isApkDownloading(Context context, String fileName) {
        return isDownloading(context, fileName);
    }

    /**
     * Whether the file was downloaded or is being downloaded (a download that failed does not
     * count).
     */
    public static boolean hasDownloaded(Context context, String fileName) {
        long[] download = findDownload(context, fileName);
        // Both successful and unfinished downloads count. Only a failed latest download, or no
        // download at all, gives false.
        return download != null && download[1] != DownloadManager.STATUS_FAILED;
    }

    /**
     * Id of the latest download of the file, -1 if there is none.
     */
    public static long getDownloadId(Context context, String fileName) {
        long[] download = findDownload(context, fileName);
        return download == null ? -1 : download[0];
    }

    /**
     * File name of a finished download, relative to ApkDownloadManager.downloadDir; null while
     * it is not finished or if the id is unknown.
     */
    public static String getDownloadedFileName(Context context, long id) {
        // Looks the download up directly by id instead of by title.
        Cursor cursor = getDownloadManager(context).query(new DownloadManager.Query().setFilterById(id));
        try {
            // An unknown id leaves the cursor empty, so moveToFirst fails and the result is null.
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    == DownloadManager.STATUS_SUCCESSFUL) {
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                // Only the last path segment is kept; for example, a local uri ending in
                // "/game.apk" gives "game.apk".
                return localUri == null ? null : Uri.parse(localUri).getLastPathSegment();
            }
            return null;
        } finally {
            // The cursor is closed on every path, including both returns.
            cursor.close();
        }
    }

    /**
     * Turns a missing package into null, so every public package check only has to test for null.
     */
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static DownloadManager getDownloadManager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * {id, status} of the newest download titled with the file name, or null.
     */
    private static long[] findDownload(Context context, String fileName) {
        long[] found = null;
        // A query with no filter returns every download the manager lists for the app, so this is
        // a linear scan.
        Cursor cursor = getDownloadManager(context).query(new DownloadManager.Query());
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                // The title must match exactly. With several matches the highest id wins; for
                // example, ids 7 (failed) and 12 (running) give {12, running}.
                if (fileName.equals(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)))
                        && (found == null || id > found[0])) {
                    found = new long[] { id, cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) };
                }
            }
        } finally {
            cursor.close();
        }
        return found;
    }
}
