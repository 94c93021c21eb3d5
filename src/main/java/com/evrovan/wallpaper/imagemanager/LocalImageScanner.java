/*
 * scan stores the paths of the pictures directly in the wallpaper folder, newest first, as a
 * serialized list in the app's files folder, and records the scan time. getFound reads that list
 * back for the scan list. Both methods rely on the file named by getListFile.
 */
package com.evrovan.wallpaper.imagemanager;

import android.content.Context;

import com.evrovan.wallpaper.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the pictures in the app's wallpaper folder. What a scan found is the "scan" list until the
 * next scan; the time of the scan goes to "last_scan_time" in "wpconfig", which the lock screen's
 * wallpaper chooser reads.
 */
public class LocalImageScanner {

    public static void scan(Context context) {
        ArrayList<String> paths = new ArrayList<String>();
        for (File file : WallpaperListLoader.getPictures(ImageDirs.getImageDir())) {
            paths.add(file.getPath());
        }
        // Paths are stored as strings, so getFound must cast each entry back to String.
        UiUtils.writeObject(paths, getListFile(context));
        // commit writes synchronously, and MODE_MULTI_PROCESS lets a read of wpconfig in another
        // process see the new time.
        context.getSharedPreferences("wpconfig", Context.MODE_MULTI_PROCESS).edit()
                .putLong("last_scan_time", System.currentTimeMillis()).commit();
    }

    /**
     * The pictures of the last scan that are still there, newest first; none before a first scan.
     */
    static List<File> getFound(Context context) {
        List<File> found = new ArrayList<File>();
        Object paths = UiUtils.readObject(getListFile(context));
        if (paths != null) {
            for (Object path : (List) paths) {
                File file = new File((String) path);
                // Files deleted since the scan are skipped, so the list can shrink between scans
                // but gains entries only through a new scan.
                if (file.isFile()) {
                    found.add(file);
                }
            }
        }
        return found;
    }

    private static File getListFile(Context context) {
        return new File(context.getFilesDir(), "scan_list");
    }
}
