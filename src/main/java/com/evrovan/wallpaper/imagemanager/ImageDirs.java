package com.evrovan.wallpaper.imagemanager;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's wallpaper folder on the primary storage.
 */
public class ImageDirs {
    /**
     * The "Example-Gallery" folder at the root of the primary storage, the same place StorageUtils
     * names as the primary wallpaper path.
     */
    public static File getImageDir() {
        return new File(Environment.getExternalStorageDirectory(), "Example-Gallery");
    }

    /**
     * Number of files in the wallpaper folder; 0 when it does not exist.
     */
    public static int getImageCount(Context context) {
        File[] files = getImageDir().listFiles();
        int count = 0;
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    count++;
                }
            }
        }
        return count;
    }
}
