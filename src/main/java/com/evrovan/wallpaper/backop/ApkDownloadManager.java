/*
 * Wraps the system DownloadManager for apk files. startDownload clears any old file of the same
 * name and then calls download, which builds and queues the request. The returned id is the one
 * DownloadManager later puts in the completion broadcast's EXTRA_DOWNLOAD_ID, and cancelDownloads
 * takes such ids.
 */
package com.evrovan.wallpaper.backop;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.evrovan.wallpaper.util.ApkInfo;

import java.io.File;

/**
 * Downloads apks through the system DownloadManager into the public Downloads folder. Each
 * download is titled with the apk's file name, which AppInstallUtils uses to find it again.
 */
public class ApkDownloadManager {
    /**
     * Where every apk is saved, under its ApkInfo.fileName.
     */
    public static final File downloadDir = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    /**
     * Queues the download of url as info.fileName and returns its download id. The system shows
     * its progress and completion in a notification.
     */
    public static long download(Context context, String url, ApkInfo info) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(info.fileName);
        request.setMimeType("application/vnd.android.package-archive");
        // Saves straight into downloadDir under the file name, so the path is always
        // downloadDir/fileName.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, info.fileName);
        // The notification stays up after completion, not only while the download runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return getDownloadManager(context).enqueue(request);
    }

    /**
     * Like download, but first deletes an old file of the same name: the DownloadManager would
     * otherwise save under another name, and the apk would no longer be found by its file name.
     */
    public static long startDownload(Context context, String url, ApkInfo info) {
        // The result is ignored, so a missing file is not an error here.
        new File(downloadDir, info.fileName).delete();
        return download(context, url, info);
    }

    /**
     * Stops the downloads and removes their files.
     */
    public static void cancelDownloads(Context context, long[] ids) {
        getDownloadManager(context).remove(ids);
    }

    /**
     * Looked up from the given context on every call; nothing is cached.
     */
    private static DownloadManager getDownloadManager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
