/*
 * Lets other components show or hide LockService's foreground notification by broadcast.
 * "stay_status_on" calls openBarNotification and "stay_status_off" calls closeBarNotification. The
 * three other actions the service registers reach onReceive and are ignored. A null service skips
 * the call, but the message is still logged.
 */
package com.evrovan.wallpaper.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrovan.wallpaper.lock.services.LockService;
import com.evrovan.wallpaper.util.SilentLog;

public class StayStatusBarReceiver extends BroadcastReceiver {
    private static final String tag = StayStatusBarReceiver.class.getSimpleName();

    /**
     * Kept exactly as passed in; it may be null and is checked on each broadcast.
     */
    private LockService service;

    public StayStatusBarReceiver(LockService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        String action = intent.getAction();
        if (TextUtils.isEmpty(action))
            return;
        if (action.equals("stay_status_on")) {
            if (service != null)
                service.openBarNotification();
            SilentLog.logWarn(tag, "LockService received message: on.");
        } else if (action.equals("stay_status_off")) {
            if (service != null)
                service.closeBarNotification();
            SilentLog.logWarn(tag, "LockService received message: off.");
        }
    }
}
