/*
 * Secondary-executor job for ImageManageActivity. For the scan list it rescans before loading,
 * then posts the loaded list back to the main thread.
 */
package com.evrovan.wallpaper.imagemanager;

import java.util.ArrayList;

/**
 * Reads the screen's local list off the main thread, scanning first for the scan list, and hands
 * it to the grid on the main thread.
 */
class ImageListLoadRunnable implements Runnable {
    final ImageManageActivity activity;

    ImageListLoadRunnable(ImageManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.type == WallpaperListType.GET_WP_SHAKE_SCAN) {
            // The scan runs first, so the load below sees the files it found.
            LocalImageScanner.scan(activity);
        }
        ArrayList loaded = WallpaperListLoader.load(activity, activity.type);
        // The list is built here and then handed over, so items is only ever assigned on the main
        // thread.
        activity.runOnUiThread(new ImageListShowRunnable(activity, loaded));
    }
}
