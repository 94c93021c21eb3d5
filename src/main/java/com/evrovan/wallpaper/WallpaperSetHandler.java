package com.evrovan.wallpaper;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sdgg.gsdgasdgergrg.R;

/**
 * Message handler for the results of setting a wallpaper.
 */
public class WallpaperSetHandler extends Handler {
    private String path = "";
    /**
     * Whether showing success message on setting wallpaper.
     */
    private boolean showToast = true;

    /**
     * Reference of the application.
     */
    final WallpaperApplication application;

    /**
     * Creates a message handler instance.
     *
     * @param application reference of the application.
     */
    public WallpaperSetHandler(WallpaperApplication application) {
        this.application = application;
    }

    /**
     * Handles UI specific messages.
     *
     * @param msg message object.
     */
    @Override
    public void handleMessage(Message msg) {
        // Code 1 is success, 0 failure and 3 a load error; any other code goes to super.
        if (msg.what == 1) {
            // A success message must carry a non-null obj, since toString() throws otherwise; the
            // resulting string is discarded.
            msg.obj.toString();
            // A new thread starts on every success message, whether or not the toast is shown.
            new AfterSetWallpaperThread(this).start();
            if (showToast) {
                Toast.makeText(WallpaperApplication.getAppContext(), R.string.set_wallpaper_success, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == 0) {
            Toast.makeText(WallpaperApplication.getAppContext(), R.string.set_wallpaper_fail, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 3) {
            Toast.makeText(WallpaperApplication.appContext, R.string.wp_load_err, Toast.LENGTH_SHORT).show();
        } else {
            super.handleMessage(msg);
        }
    }
}
