/*
 * Listener for DownloadManage, which calls onDownloadStart, then progress calls, then
 * onDownloadFinished.
 */
package com.evrovan.wallpaper.backop;

import android.os.Bundle;

/**
 * Told about a download on its worker thread. onDownloadFinished's extras hold "error_code":
 * -1 when the files are in place, 2 when the download or unpacking failed.
 */
public interface DownloadCallback {
    void onDownloadStart(DownloadInfo info);

    /**
     * total equals progress when the server sent no length.
     */
    void onDownloadProgress(DownloadInfo info, long progress, long total);

    void onDownloadFinished(DownloadInfo info, boolean success, Bundle extras);
}
