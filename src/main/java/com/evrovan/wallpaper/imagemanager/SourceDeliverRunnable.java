/*
 * Second half of SourceCountRunnable: it runs on the activity's UI thread and passes the filtered
 * list, which may be empty, to DataLoader.deliver.
 */
package com.evrovan.wallpaper.imagemanager;

import com.evrovan.wallpaper.wp_source.DataLoader;

import java.util.List;

/**
 * Hands the counted local lists to the loader.
 */
class SourceDeliverRunnable implements Runnable {
    final DataLoader loader;
    final List<SourceItem> present;

    SourceDeliverRunnable(DataLoader loader, List<SourceItem> present) {
        this.loader = loader;
        this.present = present;
    }

    @Override
    public void run() {
        loader.deliver(present);
    }
}
