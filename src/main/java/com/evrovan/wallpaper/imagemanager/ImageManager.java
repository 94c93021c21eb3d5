/*
 * Static helpers for the local lists: init creates their folders, getSources counts them, and bind
 * starts a loader and counts the lists in the background through SourceCountRunnable.
 */
package com.evrovan.wallpaper.imagemanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.evrovan.wallpaper.net.TaskExecutor;
import com.evrovan.wallpaper.wp_source.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the local wallpaper lists: download, auto change, scan, assistant and import.
 */
public class ImageManager {

    /**
     * Makes the lists' folders; the handler, if one is given, then gets what 0.
     */
    public static void init(Context context, Handler handler) {
        for (WallpaperListType type : WallpaperListType.values()) {
            // The mkdirs result is not checked, so an unmounted storage goes unnoticed.
            type.getDir().mkdirs();
        }
        if (handler != null) {
            // Sent once all folders have been tried, whether or not they were created.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Every local list with its size, in the order of the source types.
     */
    public static List<SourceItem> getSources(Context context) {
        List<SourceItem> items = new ArrayList<SourceItem>();
        for (WallpaperListType type : WallpaperListType.values()) {
            // Each list is fully loaded just to take its size, on the calling thread.
            items.add(new SourceItem(type.ordinal(), WallpaperListLoader.load(context, type).size()));
        }
        return items;
    }

    /**
     * Counts the lists off the main thread and hands the loader those that hold wallpapers, on the
     * activity's thread.
     */
    public static void bind(Activity activity, DataLoader loader) {
        // The loader starts before the count is submitted, so it runs before SourceCountRunnable
        // delivers the non-empty lists.
        loader.start();
        TaskExecutor.getInstance().submitSecondary(new SourceCountRunnable(activity, loader));
    }
}
