/*
 * Deletes every entry at the root of primary external storage whose name starts with the temporary
 * prefix. Deletion failures are ignored, and nothing happens when the root cannot be listed.
 */
package com.evrovan.wallpaper.datumgr;

import android.os.Environment;

import java.io.File;

/**
 * Removes temporary images the app leaves outside its cache folder: the copy handed to the input
 * method's crop screen ("tmp_img_skin" on external storage), which is not needed once the app
 * starts again.
 */
public class DataCleaner {
    public void clean() {
        File[] files = Environment.getExternalStorageDirectory().listFiles();
        // listFiles returns null when the root is unreadable or storage is not mounted, so the
        // method returns early.
        if (files == null) {
            return;
        }
        for (File f : files) {
            // This matches any name with the prefix, not only the crop-screen copy, and delete is
            // tried on directories too.
            if (f.getName().startsWith("tmp_img_")) {
                f.delete();
            }
        }
    }
}
