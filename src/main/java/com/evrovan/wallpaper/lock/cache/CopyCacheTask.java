/*
 * Copies the cache file over the default file, then decodes the default file at screen size and
 * posts the bitmap to the lock background through LockCacheManager. The whole run holds the shared
 * LockWallpaperFiles lock, which BitmapFileWriteTask and DefaultWallpaperTask also take, so their
 * file accesses do not overlap. An empty or missing cache file has length 0, which skips both the
 * copy and the decode.
 */
package com.evrovan.wallpaper.lock.cache;

import android.graphics.Bitmap;

import com.evrovan.wallpaper.storage.CacheFileFactory;
import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.util.image.DecodeOptions;
import com.evrovan.wallpaper.util.image.ImageDecoder;
import com.evrovan.wallpaper.util.image.ImageDecoders;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class CopyCacheTask implements Runnable {
    final LockWallpaperFiles notifier;

    CopyCacheTask(LockWallpaperFiles n) {
        notifier = n;
    }

    private void copyCacheFile() {
        CacheFileFactory files = new CacheFileFactory();
        File def = files.getDefaultFile();
        File cache = files.getCacheFile();

        if (cache.length() != 0) {
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(cache);
                // The buffer is sized to the whole file, so one read usually copies everything;
                // the loop still handles short reads.
                byte[] pixels = new byte[(int) cache.length()];
                int count = 0;
                fileOutputStream = new FileOutputStream(def);
                while ((count = fileInputStream.read(pixels)) != -1) {
                    fileOutputStream.write(pixels, 0, count);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Decoder 0 is given only the path, and the bitmap is requested at the screen's width
            // and height.
            ImageDecoder dec = ImageDecoders.getDecoder(0);
            DecodeOptions decopt = new DecodeOptions();
            decopt.path = def.getAbsolutePath();
            int[] wh = LockUtils.getScreenSize(notifier.context);
            Bitmap bm = dec.decode(decopt, wh[0], wh[1], null);

            // postBitmap does nothing unless LockCacheManager has both a handler and a background
            // view.
            LockCacheManager.getInstance().postBitmap(bm);
        }
    }

    @Override
    public void run() {
        LockWallpaperFiles.lock.lock();
        try {
            copyCacheFile();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LockWallpaperFiles.lock.unlock();
        }
    }

}
