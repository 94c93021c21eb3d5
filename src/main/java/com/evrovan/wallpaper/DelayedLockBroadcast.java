/*
 * A Runnable that, when run, sends the com.evrovan.wallpaper.LOCK broadcast through the activity
 * of the dialog listener that created it.
 */
package com.evrovan.wallpaper;

import android.content.Intent;

class DelayedLockBroadcast implements Runnable
{
    final SettingLockDialogListener outer;
    
    DelayedLockBroadcast(final SettingLockDialogListener outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.activity.sendBroadcast(new Intent("com.evrovan.wallpaper.LOCK"));
    }
}
