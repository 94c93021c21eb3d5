/*
 * Ignores the intent's contents and starts a cache copy on a new thread, so each broadcast starts
 * its own copy.
 */
package com.evrovan.wallpaper.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.wallpaper.lock.cache.LockWallpaperFiles;

/**
 * The preview saved a picture as the new lock wallpaper (the cache file): it replaces the
 * current lock background.
 */
public class DatuLockWpSaveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new LockWallpaperFiles(context).copyCache();
    }
}
