/*
 * Stores a bitmap through MediaStore so share intents can refer to it by URI.
 */
package com.evrovan.wallpaper.datumgr;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Puts a wallpaper's picture where other apps can read it, for sharing.
 */
public class WallpaperInfoHelper {
    final Context context;

    public WallpaperInfoHelper(Context context) {
        this.context = context;
    }

    /**
     * Adds the picture to the device's pictures; runs off the main thread.
     *
     * @return the picture's content URI, or null when it could not be stored
     */
    public Uri getImageUri(Bitmap bitmap, String wallpaperId) {
        // Each call adds a new media entry titled with the id's hash, so "wallpaper_" followed by
        // a negative number is possible. wallpaperId must not be null. insertImage does disk I/O,
        // which is why ShareTask calls it in the background.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "wallpaper_" + wallpaperId.hashCode(), null);
        // insertImage returns null on failure, and that null is passed on unchanged.
        return uri == null ? null : Uri.parse(uri);
    }
}
