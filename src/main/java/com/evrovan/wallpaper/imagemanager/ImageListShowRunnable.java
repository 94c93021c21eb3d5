/*
 * Main-thread half of the load. It swaps the activity's list and refreshes the grid.
 */
package com.evrovan.wallpaper.imagemanager;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Shows a loaded local list in the screen's grid.
 */
class ImageListShowRunnable implements Runnable {
    final ImageManageActivity activity;
    final ArrayList loaded;

    ImageListShowRunnable(ImageManageActivity activity, ArrayList loaded) {
        this.activity = activity;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        // Assigned before the notify, so the adapter's getCount and getItem already see the new
        // list when the grid asks.
        activity.items = loaded;
        ((BaseAdapter) activity.grid.getAdapter()).notifyDataSetChanged();
    }
}
