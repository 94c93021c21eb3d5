/*
 * Wraps a SettingLockActivity so that a call to startMainWithIntent can be posted or delayed as a
 * Runnable.
 */
package com.evrovan.wallpaper;

class StartMainRunnable implements Runnable
{
    final SettingLockActivity activity;
    
    StartMainRunnable(final SettingLockActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Starts MainActivity without extras each time it runs.
        activity.startMainWithIntent(null);
    }
}
