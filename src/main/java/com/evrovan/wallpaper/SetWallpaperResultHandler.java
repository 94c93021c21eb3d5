package com.evrovan.wallpaper;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.imagemanager.ImageAction;
import com.evrovan.wallpaper.imagemanager.ImageLoader;
import com.evrovan.wallpaper.manager.ImageCountManager;
import com.evrovan.wallpaper.data.WallpaperResult;
import com.evrovan.wallpaper.util.UiUtils;

/**
 * Handler to handle result of setting wallpaper.
 */
class SetWallpaperResultHandler extends Handler {
    final SetWallpaperClickListener parent;

    /**
     * Loading dialog to hint image in setting.
     */
    final AlertDialog loadingDlg;

    /**
     * Creates a handler to handle wallpaper setting result.
     *
     * @param parent     reference of wallpaper click listener.
     * @param loadingDlg loading dialog to hint image in setting.
     */
    SetWallpaperResultHandler(SetWallpaperClickListener parent,
                              AlertDialog loadingDlg) {
        this.parent = parent;
        this.loadingDlg = loadingDlg;
    }

    /**
     * Shows the result of setting wallpaper.
     *
     * @param msg result message.
     */
    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 counts as success; every other code shows the failure text.
        if (msg.what == 1) {
            // new Handler() binds to the looper of the thread running this method.
            UiUtils.updateDialog(loadingDlg, parent.activity
                            .getString(R.string.set_wallpaper_success),
                    R.drawable.set_wp_success, new Handler());
        } else {
            UiUtils.updateDialog(loadingDlg, parent.activity
                            .getString(R.string.set_wallpaper_fail), 0,
                    new Handler());
        }

        Object obj = msg.obj;
        if (obj != null) {
            // In mode 5 the written file is deleted; otherwise it is kept, remembered as
            // lastWallpaperFile and added to the loader as a PRESET image.
            if (ImageCountManager.getInstance().getMode() == 5) {
                // A non-null obj must be a WallpaperResult, or the cast throws ClassCastException.
                WallpaperResult result = (WallpaperResult) obj;
                // file may be null here; the other branch passes a null file on unchanged.
                if (result.file != null) {
                    result.file.delete();
                }
            } else {
                WallpaperResult result = (WallpaperResult) obj;
                parent.activity.lastWallpaperFile = result.file;
                ImageLoader.addImage(
                        WallpaperApplication.getAppContext(),
                        parent.activity.imageSource,
                        result.imageKey,
                        ImageAction.PRESET,
                        result.file);
            }
        }
    }
}
