package com.evrovan.wallpaper;

/**
 * Work that follows a successful wallpaper set, off the UI thread.
 */
class AfterSetWallpaperThread extends Thread {
    final WallpaperSetHandler handler;

    AfterSetWallpaperThread(WallpaperSetHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // TODO(preview): the follow-up work of a set; owned by the preview/set-wallpaper job.
    }
}
