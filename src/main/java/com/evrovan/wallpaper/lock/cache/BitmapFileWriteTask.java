/*
 * Writes a bitmap as a JPEG at quality 100 to the default file from CacheFileFactory, holding the
 * shared LockWallpaperFiles lock while writing. The static saveRunning flag makes a run return at
 * once when another save is marked in progress, so overlapping requests are dropped rather than
 * queued.
 */
package com.evrovan.wallpaper.lock.cache;

import android.graphics.Bitmap;

import com.evrovan.wallpaper.storage.CacheFileFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapFileWriteTask implements Runnable {
    final LockWallpaperFiles notifier;
    private Bitmap bitmap;

    public BitmapFileWriteTask(LockWallpaperFiles n, Bitmap bitmap) {
        notifier = n;
        this.bitmap = bitmap;
    }

    /**
     * Open failures are only printed; the stream is closed whenever it was opened.
     */
    private void saveBitmapFile() {
        File file = (new CacheFileFactory()).getDefaultFile();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void run() {
        if (!LockWallpaperFiles.saveRunning.get()) {
            LockWallpaperFiles.saveRunning.set(true);
            LockWallpaperFiles.lock.lock();
            try {
                saveBitmapFile();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                LockWallpaperFiles.lock.unlock();
            }
            // Reset after the lock is released, also when the save threw, since the exception is
            // caught above.
            LockWallpaperFiles.saveRunning.set(false);
        }
    }

}
