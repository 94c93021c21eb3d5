/*
 * Loads the default lock background. If the default cache file is empty, it is first filled from
 * the bundled raw resource; then the file is decoded at screen size and posted to the background
 * view through LockCacheManager. A run holds the shared LockWallpaperFiles lock for the copy and
 * the decode. The static defaultRunning flag makes a run return at once if another is marked in
 * progress.
 */
package com.evrovan.wallpaper.lock.cache;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.storage.CacheFileFactory;
import com.evrovan.wallpaper.lock.services.LockService;
import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.util.image.DecodeOptions;
import com.evrovan.wallpaper.util.image.ImageDecoder;
import com.evrovan.wallpaper.util.image.ImageDecoders;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class DefaultWallpaperTask implements Runnable {
    final LockWallpaperFiles notifier;

    public DefaultWallpaperTask(LockWallpaperFiles notifier) {
        this.notifier = notifier;
    }

    @SuppressLint("NewApi")
    private void loadDefaultBitmap() {
        File defaultFile = (new CacheFileFactory()).getDefaultFile();
        // Seed the file from the bundled default background when it is empty
        if (defaultFile.length() == 0) {
            // Copies in 8 KB chunks, so the resource size is not needed in advance.
            byte[] buffer = new byte[8192];
            int readCount;
            // Reads through the service's application context, while the screen size below comes
            // from the notifier's context.
            InputStream is = LockService.getAppContext().getResources().openRawResource(R.raw.default_lock_bkg);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(defaultFile);
                while ((readCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, readCount);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The decode runs even when the file was already filled, so each run reposts the current
        // default background.
        ImageDecoder dec = ImageDecoders.getDecoder(0);
        DecodeOptions decopt = new DecodeOptions();
        decopt.path = defaultFile.getAbsolutePath();
        int[] wh = LockUtils.getScreenSize(notifier.context);
        Bitmap bm = dec.decode(decopt, wh[0], wh[1], null);

        LockCacheManager.getInstance().postBitmap(bm);
    }

    @Override
    public void run() {
        if (!LockWallpaperFiles.defaultRunning.get()) {
            LockWallpaperFiles.defaultRunning.set(true);
            LockWallpaperFiles.lock.lock();
            try {
                loadDefaultBitmap();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                LockWallpaperFiles.lock.unlock();
            }
            // Reset only after the lock is released; loading exceptions are caught, so a failed
            // run also clears the flag.
            LockWallpaperFiles.defaultRunning.set(false);
        }
    }

}
