/*
 * Picks the most recently modified plain file in the wallpaper folder, decodes it scaled to the
 * screen, and posts a LaunchImageSetRunnable so the view gets the bitmap on its own thread.
 * Nothing is posted when no file exists or the decode fails.
 */
package com.evrovan.wallpaper.imagemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.evrovan.wallpaper.util.UiUtils;

import java.io.File;

/**
 * Fills the splash screen's image with the newest wallpaper in the app's wallpaper folder. Runs
 * on a background thread; the view is updated on its own thread. With no wallpaper there the
 * splash keeps the image of its layout.
 */
public class LaunchImageLoader {
    public static void load(Context context, ImageView launchImage) {
        // listFiles gives null when the folder is missing or unreadable, and the null check below
        // treats that like an empty folder.
        File[] files = ImageDirs.getImageDir().listFiles();
        File newest = null;
        if (files != null) {
            for (File f : files) {
                // Strict greater-than keeps the first file seen when two share a modification
                // time. Subfolders are skipped, but any file type counts, so a file that is not a
                // picture gives a null bitmap and no change.
                if (f.isFile() && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        if (newest == null) {
            return;
        }
        // Bounds first, so the picture is decoded no larger than the screen needs.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(newest.getAbsolutePath(), options);
        // The first decode only fills in the picture's size. The sample size worked out from that
        // size and the screen makes the second decode shrink the picture: a value of 4 decodes at
        // a quarter of the width and a quarter of the height.
        options.inSampleSize = UiUtils.calculateInSampleSize(options, metrics.widthPixels, metrics.heightPixels);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(newest.getAbsolutePath(), options);
        if (bitmap != null) {
            launchImage.post(new LaunchImageSetRunnable(launchImage, bitmap));
        }
    }
}
