/*
 * Runnable that passes one DataItem to the LockWallpaperChooser singleton's addAutoWallpaper;
 * RefreshResultHandler submits it to the main executor.
 */
package com.evrovan.wallpaper.lock.cache;

import com.evrovan.wallpaper.model.DataItem;
import com.evrovan.wallpaper.lockchooser.LockWallpaperChooser;

public class AddWallpaperTask implements Runnable {
    private DataItem dataItem;

    public AddWallpaperTask(DataItem item) {
        dataItem = item;
    }

    @Override
    public void run() {
        LockWallpaperChooser.getInstance().addAutoWallpaper(dataItem);
    }

}
