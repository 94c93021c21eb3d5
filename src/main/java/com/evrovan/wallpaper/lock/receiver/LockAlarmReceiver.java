/*
 * Starts LockService when the lock alarm action arrives and ignores any other action. The intent
 * it sends carries no extras, so the service takes its default start type and locks only if the
 * screen is off.
 */
package com.evrovan.wallpaper.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.wallpaper.lock.services.LockService;
import com.evrovan.wallpaper.util.SilentLog;

public class LockAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.evrovan.wallpaper.lock.ACTION_LOCK_ALARM")) {
            context.startService(new Intent(context, LockService.class));
            SilentLog.logWarn("TAG", "[LockAlarmReceiver][onReceive][ACTION_LOCK_ALARM]");
        }
    }
}
