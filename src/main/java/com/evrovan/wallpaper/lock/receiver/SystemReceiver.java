/*
 * Restarts LockService from system broadcasts, but only while WallpaperConfig reports the lock
 * state as on. That state is read fresh on each broadcast. Boot completion passes 1 to
 * LockManager.startLockService, and every other broadcast this receiver gets passes 3.
 */
package com.evrovan.wallpaper.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.wallpaper.lock.LockManager;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.WallpaperConfig;

public class SystemReceiver extends BroadcastReceiver {

    private final static String tag = SystemReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        SilentLog.logDebug(tag, "SystemReceiver has been started.");

        if (intent == null) {
            return;
        }

        if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            if (WallpaperConfig.getInstance().getLockState()) {
                LockManager.startLockService(context, 1);
            }
            SilentLog.logDebug(tag, "SystemReceiver has been started by ACTION_BOOT_COMPLETED.");
        } else {
            if (WallpaperConfig.getInstance().getLockState()) {
                LockManager.startLockService(context, 3);
            }
        }
    }
}
