/*
 * Runs on the main thread for each progress report of a skin download and writes the percentage
 * into the cell's label. The label fades in on the first update, which is when it still shows
 * "下载".
 */
package com.evrovan.wallpaper.lock;

import android.text.TextUtils;

import com.evrovan.wallpaper.backop.DownloadInfo;
import com.evrovan.wallpaper.util.SilentLog;

class DownloadProgressUpdater implements Runnable {
    final SkinDownloadListener listener;
    final DownloadInfo info;
    final long downloaded;
    final long total;

    DownloadProgressUpdater(SkinDownloadListener listener, DownloadInfo info, long progress, long total) {
        this.listener = listener;
        this.info = info;
        this.downloaded = progress;
        this.total = total;
    }

    public void run() {
        // The label is updated only when the skin has a non-empty name equal to the name of the
        // item being downloaded.
        if (!TextUtils.isEmpty(this.listener.skin.getName()) && this.listener.skin.getName().equals(this.info.name)) {
            SilentLog.logDebug(SkinGridAdapter.TAG, "P:" + this.downloaded + "  max=" + this.total);
            // The percentage is computed in float and truncated toward zero. For example, 512 of
            // 2048 gives 51200 / 2048 = 25, shown as "25%".
            int percent = (int) ((((float) this.downloaded) * 100.0f) / ((float) this.total));
            if ("下载".equals(this.listener.holder.label.getText())) {
                this.listener.holder.label.startAnimation(this.listener.adapter.createFadeInAnimation(1000));
            }
            this.listener.holder.label.setText(String.valueOf(percent + "%"));
        }
    }
}
