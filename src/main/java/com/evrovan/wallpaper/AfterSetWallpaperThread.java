/*
 * Thread subclass whose only state is the WallpaperSetHandler passed to its constructor; its run
 * method has an empty body.
 */
package com.evrovan.wallpaper;

/**
 * Started by WallpaperSetHandler after each successful set. No code names any work to follow a
 * set (nothing sends the handler a result yet), so the thread ends at once.
 */
class AfterSetWallpaperThread extends Thread {
    final WallpaperSetHandler handler;

    AfterSetWallpaperThread(WallpaperSetHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
    }
}
