/*
 * Locates the app's wallpaper folder and totals the local lists by listing each list's folder on
 * disk.
 */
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
        // Built on every call and never created here. ImageManager.init makes the list folders.
        return new File(Environment.getExternalStorageDirectory(), "Example-Gallery");
    }

    /**
     * Number of pictures in the local lists that the image-manage screens show: the download, auto
     * change, assistant and import folders, and the pictures a scan finds in the folder itself.
     */
    public static int getImageCount(Context context) {
        // Reads every list folder on each call, so it does disk I/O on the calling thread. An
        // empty or missing folder adds 0.
        int count = 0;
        for (WallpaperListType type : WallpaperListType.values()) {
            count += WallpaperListLoader.getPictures(type.getDir()).size();
        }
        return count;
    }
}
