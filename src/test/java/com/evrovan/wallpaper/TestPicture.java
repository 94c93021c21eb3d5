/*
 * Seeds picture folders for tests: it creates the folder, writes a small PNG under the given name
 * and returns that file.
 */
package com.evrovan.wallpaper;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/** Writes test pictures. */
public final class TestPicture {

    public static File write(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are always an 8x8 PNG, whatever extension the name has.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
