/*
 * Drives the shared LockManager from screen and lock broadcasts. Screen off disables the monitor
 * and locks at once. Screen on enables the monitor and posts LockScreenRunnable on the main looper
 * to run two seconds later. The app's LOCK action sets skipNext and checking before locking, and
 * UNLOCK marks a pending unlock before tryUnlock. Every path checks for a null manager, because
 * the no-argument constructor supplies none.
 */
package com.evrovan.wallpaper.lock.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.evrovan.wallpaper.lock.LockManager;
import com.evrovan.wallpaper.util.SilentLog;

public class LockScreenReceiver extends BaseReceiver {

    private final static String tag = LockScreenReceiver.class.getSimpleName();

    public LockScreenReceiver() {
    }

    public LockScreenReceiver(LockManager lockManager) {
        super(lockManager);
    }

    /**
     * Returns early when the manager is absent or busy, so a repeated screen-off or LOCK broadcast
     * during a lock does not start a second one.
     */
    private void lockNow() {
        if ((lockManager == null) || (lockManager.isBusy())) {
            return;
        }
        lockManager.lockScreen();
        lockManager.getLockView().refreshLock();
    }

    private void handleAction(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            SilentLog.logDebug(tag, "Screen off by system broadcast.");
            if (null != lockManager) {
                lockManager.setMonitorEnabled(false);
                lockNow();
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            SilentLog.logDebug(tag, "Screen on by system broadcast.");
            if (null != lockManager) {
                lockManager.setMonitorEnabled(true);
                Handler handler = new Handler(context.getMainLooper());
                // The runnable keeps this receiver and reads its lockManager when it fires, 2000
                // ms later, not now.
                handler.postDelayed(new LockScreenRunnable(this), 2000);
            }
        } else if ("com.evrovan.wallpaper.ACTION_CLOSE_LOCK".equals(action)
                || "com.evrovan.wallpaper.ACTION_OPEN_LOCK".equals(action)) {
            //do nothing
        } else if ("com.evrovan.wallpaper.LOCK".equals(action)) {
            SilentLog.logDebug(tag, "Lock screen by user broadcast.");
            if (null != lockManager) {
                lockManager.getLockFlags().skipNext.set(true);
                lockManager.getLockFlags().checking.set(true);
                lockNow();
                // Runs after lockNow even when lockNow returned early because the manager was
                // busy.
                lockManager.getLockView().resetLock();
            }
        } else if ("com.evrovan.wallpaper.UNLOCK".equals(action)) {
            SilentLog.logDebug(tag, "Unlock screen by user broadcast.");
            if (null != lockManager) {
                lockManager.getLockFlags().pending.set(true);
                lockManager.tryUnlock(true, true);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent == null) || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        handleAction(context, intent);
    }
}
