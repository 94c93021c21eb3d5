/*
 * Adds pictures to the library by copying the file to the list folder the action selects, and
 * delegates list reads to WallpaperListLoader. A picture already in the library is recognised only
 * by its file name.
 */
package com.evrovan.wallpaper.imagemanager;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads and adds to the local wallpaper library. Pictures that were downloaded or set as
 * wallpaper go to the download list, pictures changed to by shaking or the shortcut to the
 * auto-change list.
 */
public class ImageLoader {
    /**
     * Same as WallpaperListLoader.load.
     */
    public static ArrayList loadList(Context context, WallpaperListType type) {
        return WallpaperListLoader.load(context, type);
    }

    /**
     * Copies a picture into the library under its key: a wallpaper id or the picture's URL, of
     * which the last part is kept; ".jpg" is added when it has no picture extension.
     *
     * @param source the preview's source type; 5 and up are local lists, whose pictures are in
     *               the library already
     * @return false when the picture was already there, or could not be copied
     */
    public static boolean addImage(Context context, int source, String key, ImageAction action,
            File file) {
        // Pictures previewed from a local list are never copied back into the library.
        if (source >= 5) {
            return false;
        }
        // SHAKE and SHORTCUT go to the auto-change folder. DOWN, PRESET and SET go to the download
        // folder.
        WallpaperListType type = action == ImageAction.SHAKE || action == ImageAction.SHORTCUT
                ? WallpaperListType.GET_WP_SHAKE_AUTO : WallpaperListType.GET_WP_SHAKE_LOCAL;
        // Only the last path segment is kept. For example, "a/b/pic.PNG" stays "pic.PNG" because
        // the check ignores case, while "12345" becomes "12345.jpg".
        String name = new File(key).getName();
        if (!name.matches("(?i).+\\.(jpe?g|png|webp|bmp)")) {
            name += ".jpg";
        }
        File target = new File(type.getDir(), name);
        // An existing file with that name counts as a duplicate, even if the picture is different.
        if (target.exists()) {
            return false;
        }
        // The folder is created in case ImageManager.init has not run or the folder was removed.
        target.getParentFile().mkdirs();
        try {
            InputStream in = new FileInputStream(file);
            OutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return true;
        } catch (Exception e) {
            // Removes a partly written copy so a later attempt is not rejected as a duplicate.
            target.delete();
            return false;
        }
    }
}
