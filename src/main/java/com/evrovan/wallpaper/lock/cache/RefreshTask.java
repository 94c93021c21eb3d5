/*
 * Runnable that asks the LockWallpaperChooser singleton to refresh, passing a RefreshResultHandler
 * that receives the results. When reload is set, the chooser first reloads its lists and then
 * rebuilds candidates, in that order, before the refresh.
 */
package com.evrovan.wallpaper.lock.cache;

import com.evrovan.wallpaper.lockchooser.LockWallpaperChooser;

class RefreshTask implements Runnable {
    final LockWallpaperFiles owner;
    private boolean reload = false;
    private RefreshResultHandler resultHandler;

    public RefreshTask(LockWallpaperFiles n, boolean isReload) {
        this.owner = n;
        this.reload = isReload;
        this.resultHandler = new RefreshResultHandler();
    }

    @Override
    public void run() {
        LockWallpaperChooser chooser = LockWallpaperChooser.getInstance();
        if (reload) {
            chooser.reloadLists();
            chooser.buildCandidates();
        }
        chooser.refresh(reload, resultHandler);
    }

}
