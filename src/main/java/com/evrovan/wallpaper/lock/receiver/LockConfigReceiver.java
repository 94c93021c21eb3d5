/*
 * The Wi-Fi action only reloads the cache config and returns. Any other broadcast leads to a
 * rebuild only when one of the label extras is true; both extras default to false.
 */
package com.evrovan.wallpaper.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.wallpaper.lock.cache.LockCacheManager;
import com.evrovan.wallpaper.lock.cache.LockWallpaperFiles;
import com.evrovan.wallpaper.lockchooser.LockWallpaperChooser;

/**
 * Settings changed in the app: the Wi-Fi-only switch is read again; added or deleted wallpaper
 * source labels rebuild the lists the lock wallpapers are picked from.
 */
public class LockConfigReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.evrovan.wallpaper.lock.ACTION_WIFI_SWICH".equals(intent.getAction())) {
            LockCacheManager.getInstance().reloadConfig();
            return;
        }
        // A broadcast carrying both extras is handled as a deletion.
        boolean deleted = intent.getBooleanExtra("label_deled", false);
        if (deleted || intent.getBooleanExtra("label_added", false)) {
            // Queued picks may come from a deleted label.
            if (deleted) {
                LockWallpaperChooser.getInstance().clearPending();
            }
            // true is passed on as the reload flag; the rebuild runs on TaskExecutor, so onReceive
            // returns before it finishes.
            new LockWallpaperFiles(context).refreshCache(true);
        }
    }
}
