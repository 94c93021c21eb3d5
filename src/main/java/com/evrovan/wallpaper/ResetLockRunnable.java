package com.evrovan.wallpaper;

class ResetLockRunnable implements Runnable
{
    final SettingLockActivity activity;
    
    ResetLockRunnable(final SettingLockActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Resets the lock with a null argument each time it runs.
        activity.startMainWithIntent(null);
    }
}
