/*
 * Runs on a worker thread. A ShakeWallpaperSwitcher, reporting through the application's toast
 * handler, handles one shake with the SHAKE action code, and then the controller redraws.
 */
package com.evrovan.wallpaper;

import com.evrovan.wallpaper.imagemanager.ImageAction;
import com.evrovan.wallpaper.lockchooser.ShakeWallpaperSwitcher;

/**
 * Changes the desktop wallpaper for one shake, off the main thread, then redraws the live
 * wallpaper.
 */
class ShakeChangeRunnable implements Runnable {
    final DeskManager.DeskController controller;

    ShakeChangeRunnable(DeskManager.DeskController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        new ShakeWallpaperSwitcher(WallpaperApplication.getAppContext(),
                WallpaperApplication.getInstance().getToastHandler())
                .onShake(ImageAction.getCode(ImageAction.SHAKE));
        // refresh runs only after onShake has returned, so the redraw follows the switch.
        controller.refresh();
    }
}
