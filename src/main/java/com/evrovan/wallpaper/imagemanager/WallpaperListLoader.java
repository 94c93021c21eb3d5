/*
 * load turns one WallpaperListType into DataItems. The scan list comes from LocalImageScanner's
 * saved result, and every other list from a fresh read of its folder by getPictures.
 */
package com.evrovan.wallpaper.imagemanager;

import android.content.Context;

import com.evrovan.wallpaper.model.DataItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the local wallpaper lists. An item's id is its file name.
 */
public class WallpaperListLoader {

    /**
     * The wallpapers of one list, newest first; empty when there are none.
     */
    public static ArrayList load(Context context, WallpaperListType type) {
        // The scan type reads the saved scan result rather than a folder, so its contents change
        // only after LocalImageScanner.scan runs again, apart from files that have since been
        // deleted.
        List<File> files = type == WallpaperListType.GET_WP_SHAKE_SCAN
                ? LocalImageScanner.getFound(context) : getPictures(type.getDir());
        ArrayList items = new ArrayList();
        for (File file : files) {
            items.add(new DataItem(file.getName(), file.getPath()));
        }
        return items;
    }

    /**
     * The picture files right in the folder (not in its subfolders), newest first.
     */
    static List<File> getPictures(File dir) {
        List<File> pictures = new ArrayList<File>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Case-insensitive match on the extension: "a.JPG", "b.jpeg" and "c.webp" pass,
                // while ".png" alone fails because .+ needs at least one character before the dot.
                if (file.isFile() && file.getName().matches("(?i).+\\.(jpe?g|png|webp|bmp)")) {
                    pictures.add(file);
                }
            }
        }
        Collections.sort(pictures, new NewestFirstComparator());
        return pictures;
    }
}
