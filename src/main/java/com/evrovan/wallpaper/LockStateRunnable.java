/*
 * Turns the lock service on or off with the application context and reports the change.
 */
package com.evrovan.wallpaper;

import com.evrovan.wallpaper.lock.LockManager;
import com.evrovan.wallpaper.lock.utils.LockServiceUtil;
import com.evrovan.wallpaper.util.WallpaperConfig;

class LockStateRunnable implements Runnable
{
    final boolean enable;
    final SettingLockActivity activity;
    
    LockStateRunnable(final SettingLockActivity activity, final boolean enable) {
        this.activity = activity;
        this.enable = enable;
    }
    
    @Override
    public void run() {
        // Enabling is skipped when the lock is already on: reportLockScreenOn runs only on a real
        // change.
        if (this.enable) {
            // The application context is passed so the service is not tied to this activity's
            // lifetime.
            if (!LockManager.isServiceRunning(activity.getApplicationContext())) {
                LockManager.startLockService(activity.getApplicationContext(), 2);
                LockServiceUtil.reportLockScreenOn();
            }
        }
        else {
            // Unlike enabling, disabling does not check isServiceRunning. It marks the lock as
            // closed by the user, stops the service, clears the saved lock state and reports off,
            // in that order, on every run.
            WallpaperConfig.getInstance().setLockUserClose(true);
            LockManager.stopLockService(activity.getApplicationContext());
            WallpaperConfig.getInstance().setLockState(false);
            LockServiceUtil.reportLockScreenOff();
        }
    }
}
