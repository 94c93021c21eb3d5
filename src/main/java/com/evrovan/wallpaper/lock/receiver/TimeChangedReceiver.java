/*
 * Acts only on ACTION_TIME_TICK, which the system sends once a minute and only to receivers
 * registered in code.
 */
package com.evrovan.wallpaper.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.wallpaper.lock.views.LockViewManager;

/**
 * Each minute's tick brings the clock, date and weekday of the lock screen up to date.
 */
public class TimeChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            LockViewManager.getInstance().resumeLock();
        }
    }
}
