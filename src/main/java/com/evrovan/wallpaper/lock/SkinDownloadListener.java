/*
 * Receives download callbacks for one skin cell and turns them into UI work posted to the main
 * looper. This keeps label and state changes on the main thread whichever thread reports them.
 * Progress goes to DownloadProgressUpdater. On finish, the error_code in extras selects
 * DownloadErrorResetter for 2 or SkinApplyRunnable for -1.
 */
package com.evrovan.wallpaper.lock;

import android.os.Bundle;
import android.os.Handler;

import com.evrovan.wallpaper.backop.DownloadCallback;
import com.evrovan.wallpaper.backop.DownloadInfo;
import com.evrovan.wallpaper.lock.skin.SkinAttr;

class SkinDownloadListener implements DownloadCallback {
    final SkinGridAdapter adapter;
    final SkinAttr skin;
    final SkinGridHolder holder;

    SkinDownloadListener(SkinGridAdapter adapter, SkinAttr skin, SkinGridHolder holder) {
        this.adapter = adapter;
        this.skin = skin;
        this.holder = holder;
    }

    /**
     * Nothing happens on start; the label first changes with the first progress report.
     */
    @Override
    public void onDownloadStart(DownloadInfo info) {
    }

    @Override
    public void onDownloadProgress(DownloadInfo info, long progress, long total) {
        new Handler(this.adapter.context.getMainLooper()).post(new DownloadProgressUpdater(this, info, progress, total));
    }

    @Override
    public void onDownloadFinished(DownloadInfo info, boolean success, Bundle extras) {
        // With no extras, or with any other code, nothing is posted and the cell keeps its label.
        // getInt returns 0 for a missing key, which matches neither branch.
        if (extras != null) {
            int errorCode = extras.getInt("error_code");
            if (errorCode == 2) {
                new Handler(this.adapter.context.getMainLooper()).post(new DownloadErrorResetter(this));
            } else if (errorCode == -1) {
                new Handler(this.adapter.context.getMainLooper()).post(new SkinApplyRunnable(this, info));
            }
        }
    }
}
