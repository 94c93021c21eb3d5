/*
 * Writes one bitmap as a full-quality JPEG into the file from CacheFileFactory, then posts that
 * file to a Handler. run must win LockWallpaperFiles' shared flag and then take its lock before
 * saveBitmap runs, and saveBitmap sends its message only after the stream is closed.
 */
package com.evrovan.wallpaper.lock.cache;

import android.graphics.Bitmap;
import android.os.Handler;

import com.evrovan.wallpaper.storage.CacheFileFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapSaveTask implements Runnable {

    private Bitmap bitmap;
    private Handler handler;
    
    final LockWallpaperFiles owner;
    
    public BitmapSaveTask(LockWallpaperFiles owner, Bitmap bitmap, Handler handler) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The shared LockWallpaperFiles.rebuildRunning flag makes a run that starts while another save is in
        // progress return without saving or posting.
        if (LockWallpaperFiles.rebuildRunning.compareAndSet(false, true)) {
            // The lock is taken only after the flag is won. Any exception from saveBitmap is
            // printed and swallowed, so an exception there still leads to the unlock and to the
            // flag reset below.
            LockWallpaperFiles.lock.lock();
            try {
                saveBitmap();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            } finally {
                LockWallpaperFiles.lock.unlock();
            }
            LockWallpaperFiles.rebuildRunning.set(false);
        }
    }

    private void saveBitmap() {
        File file = new CacheFileFactory().getCacheFile();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the top of the 0 to 100 JPEG range.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (handler != null) {
                // The message is sent from finally, so a message with what 1 and the File as obj
                // goes out even when the stream could not be opened. Receivers get the path, not
                // proof of a complete image.
                handler.sendMessage(handler.obtainMessage(1, file));
            }
        }
    }
}
