/*
 * Carries a finished download to the main thread and calls the listener's adapter with the
 * listener's skin and holder. It reads those listener fields when it runs, not when it is created.
 */
package com.evrovan.wallpaper.lock;

import com.evrovan.wallpaper.backop.DownloadInfo;

/**
 * Posted to the main thread when error_code is -1. It applies the downloaded skin through
 * applySkin.
 */
class SkinApplyRunnable implements Runnable {
    final SkinDownloadListener listener;
    final DownloadInfo info;

    SkinApplyRunnable(SkinDownloadListener listener, DownloadInfo info) {
        this.listener = listener;
        this.info = info;
    }

    public void run() {
        this.listener.adapter.applySkin(this.listener.skin, this.info, this.listener.holder);
    }
}
