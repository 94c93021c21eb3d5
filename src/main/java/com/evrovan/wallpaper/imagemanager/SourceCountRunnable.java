/*
 * Runs off the main thread. It keeps the entries of ImageManager.getSources that have at least one
 * wallpaper, then posts a SourceDeliverRunnable so the DataLoader gets them on the UI thread.
 */
package com.evrovan.wallpaper.imagemanager;

import android.app.Activity;

import com.evrovan.wallpaper.wp_source.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the local lists off the main thread and hands the loader those that hold wallpapers, on
 * the activity's thread.
 */
class SourceCountRunnable implements Runnable {
    final Activity activity;
    final DataLoader loader;

    SourceCountRunnable(Activity activity, DataLoader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void run() {
        List<SourceItem> present = new ArrayList<SourceItem>();
        for (SourceItem item : ImageManager.getSources(activity)) {
            // Lists with count 0 are dropped, and the order of getSources is kept.
            if (item.getCount() > 0) {
                present.add(item);
            }
        }
        // runOnUiThread runs the task at once when already on the UI thread and queues it
        // otherwise. The list is not touched here after the hand-off.
        activity.runOnUiThread(new SourceDeliverRunnable(loader, present));
    }
}
