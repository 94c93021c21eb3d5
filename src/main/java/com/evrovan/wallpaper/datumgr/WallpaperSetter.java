/*
 * Sets a bitmap as wallpaper on a new background thread per request and reports the outcome to the
 * caller's handler. It first writes a JPEG copy to the cache directory and then calls
 * WallpaperManager. Any exception becomes a null result, and the posted message carries what 0 or
 * 1, the caller's arg1, and the result.
 */
package com.evrovan.wallpaper.datumgr;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;

import com.evrovan.wallpaper.data.WallpaperResult;
import com.evrovan.wallpaper.util.SilentLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Sets a picture as the desktop or the lock-screen wallpaper through WallpaperManager, off the
 * main thread. The handler then gets what 1 with a WallpaperResult (the picture is also written
 * to a temporary file there, for the local library), or what 0 with no object on failure.
 */
public class WallpaperSetter {
    final Context context;

    public WallpaperSetter(Context context) {
        this.context = context;
    }

    public void setWallpaper(Bitmap bitmap, Handler handler, String imageId) {
        // Desktop wallpaper, with arg1 0.
        start(bitmap, handler, imageId, WallpaperManager.FLAG_SYSTEM, 0);
    }

    /**
     * @param waitOnly true when the caller's dialog only closes on success (arg1 4), false when it
     *                 shows the success text (arg1 0)
     */
    public void setLockWallpaper(Bitmap bitmap, Handler handler, String imageId, boolean waitOnly) {
        start(bitmap, handler, imageId, WallpaperManager.FLAG_LOCK, waitOnly ? 4 : 0);
    }

    private void start(final Bitmap bitmap, final Handler handler, final String imageId,
            final int which, final int arg1) {
        // One thread per call with no queue, so two quick requests can finish in either order.
        new Thread() {
            @Override
            public void run() {
                WallpaperResult result = set(bitmap, imageId, which);
                // The message arguments are: what 1 on success or 0 on failure, the caller's arg1,
                // arg2 always 0, and the result or null as obj.
                handler.obtainMessage(result == null ? 0 : 1, arg1, 0, result).sendToTarget();
            }
        }.start();
    }

    @SuppressLint("NewApi")
    WallpaperResult set(Bitmap bitmap, String imageId, int which) {
        try {
            // The name is the temporary prefix plus the current milliseconds, for example
            // tmp_img_1700000000000, inside the app's cache directory.
            File file = new File(context.getCacheDir(), "tmp_img_" + System.currentTimeMillis());
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100, which is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            WallpaperManager manager = WallpaperManager.getInstance(context);
            // From Android 7.0 the flag chooses the desktop or the lock screen (with no crop hint
            // and backup allowed). Before that only the desktop can be set, so a lock request also
            // changes the desktop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                manager.setBitmap(bitmap, null, true, which);
            } else {
                manager.setBitmap(bitmap);
            }
            WallpaperResult result = new WallpaperResult();
            result.imageId = imageId;
            // The library key is the wallpaper id itself.
            result.imageKey = imageId;
            result.file = file;
            return result;
        } catch (Exception e) {
            SilentLog.logWarn("WallpaperSetter", "set failed: " + e);
            return null;
        }
    }
}
