package com.evrovan.wallpaper;

import android.app.AlertDialog;
import android.view.View;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.datumgr.WallpaperSetter;
import com.evrovan.wallpaper.manager.ImageCountManager;
import com.evrovan.wallpaper.util.UiUtils;

/**
 * Click listener to handle wallpaper setting click event.
 */
class SetWallpaperClickListener implements View.OnClickListener {
    /**
     * Reference of the activity.
     */
    final WallpaperPreviewActivity activity;
    /**
     * Minimal interval between two settings.
     */
    private final long intervalMs;
    /**
     * Last click timestamp.
     */
    private long lastClickMs;

    /**
     * Creates a wallpaper setting click listener.
     *
     * @param activity reference of the activity.
     */
    SetWallpaperClickListener(WallpaperPreviewActivity activity) {
        this.activity = activity;
        // Clicks closer than 2000 ms to the last accepted one are ignored, e.g. clicks at 0, 1500
        // and 2100 ms run only the first and third.
        intervalMs = 2000;
        // Zero lets the first click through, since the current time is far larger than 2000 ms.
        lastClickMs = 0;
    }

    /**
     * Handle on set wallpaper click event.
     *
     * @param v view hold this click listener.
     */
    @Override
    public void onClick(View v) {
        // Two quick consecutive clicks are not accepted.
        if ((System.currentTimeMillis() - lastClickMs) < intervalMs) {
            return;
        }
        // Stamped before the work starts, so a slow or failing set still blocks repeats for 2 s.
        lastClickMs = System.currentTimeMillis();
        com.evrovan.wallpaper.util.StatisticsManager.getInstance().logEvent(
                5, activity.statsInfo);
        AlertDialog loadingDlg = UiUtils.showLoadingDialog(activity,
                activity.getString(R.string.is_setting_wp),
                R.drawable.is_setting_wp);
        // Each accepted click gets its own handler, tied to its own loading dialog.
        SetWallpaperResultHandler handler = new SetWallpaperResultHandler(
                this, loadingDlg);
        WallpaperSetter wallpaperSetter = new WallpaperSetter(activity);
        // Needs a current image view; its bitmap and id are read at click time.
        DatuImageView imageView = ImageCountManager.getInstance()
                .getCurrentImageView();
        wallpaperSetter.setWallpaper(imageView.getCurBitmap(),
                handler, imageView.getImageId());
    }
}
