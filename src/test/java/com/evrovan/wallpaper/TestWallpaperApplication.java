/*
 * Before the app's own start-up, writes a 1x1 PNG to the cache folder, decodes it once from the
 * file on the main thread, and deletes it. The first decode from a file is therefore complete
 * before super.onCreate runs.
 */
package com.evrovan.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The application the tests run (robolectric.properties names it): the app's own, which first
 * decodes one picture from a file on the main thread. Robolectric's native graphics set up their
 * JNI tables on the first decode from a file, and the process aborts ("JniConstants: Class not
 * found: java/nio/FloatBuffer") when several threads do that at once, as the app's image loader
 * does with its pool.
 */
public class TestWallpaperApplication extends WallpaperApplication {

    @Override
    public void onCreate() {
        // The app's cache folder needs no external-storage state, so this works before any test
        // has set one.
        File file = new File(getCacheDir(), "first-decode.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            // The decoded bitmap is discarded. What counts is that the decode comes from a file,
            // which is why decodeFile is used rather than a stream decode.
            BitmapFactory.decodeFile(file.getPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Deleted so the cache folder holds no extra file when the app starts.
        file.delete();
        // Must come after the decode, because the app's start-up is what brings up the image
        // loader's decoding threads.
        super.onCreate();
    }
}
