/*
 * Any action ending in ALARM_ALERT counts as an alarm starting, and every other non-null action
 * counts as its end. The receiver remembers whether it unlocked the screen, so the end relocks
 * only in that case.
 */
package com.evrovan.wallpaper.lock.receiver;

import android.content.Context;
import android.content.Intent;

import com.evrovan.wallpaper.lock.LockManager;
import com.evrovan.wallpaper.lock.LockStatus;
import com.evrovan.wallpaper.util.SilentLog;

/**
 * A ringing alarm clock hides the lock so that its screen can be used; when the alarm is done the
 * lock comes back if it was shown before.
 */
public class AlarmStateReceiver extends BaseReceiver {
    private final static String tag = AlarmStateReceiver.class.getSimpleName();
    /**
     * Instance state: the same registered receiver must get both the alert and the end broadcast,
     * or the relock is lost.
     */
    private boolean lockedBeforeAlarm = false;

    public AlarmStateReceiver(LockManager lockManager) {
        super(lockManager);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Matches any action with this suffix, whatever its prefix.
        if (action.endsWith("ALARM_ALERT")) {
            SilentLog.logDebug(tag, "Alarm alert.");
            // Set on every alert, whether or not the lock is showing.
            lockManager.setPendingUnlock(true);
            if (lockManager.getState() == LockStatus.LOCKED) {
                lockedBeforeAlarm = true;
                lockManager.tryUnlock(true, true);
            }
        } else {
            SilentLog.logDebug(tag, "Alarm done.");
            lockManager.setPendingUnlock(false);
            // Cleared before relocking, so a second end broadcast does not lock again.
            if (lockedBeforeAlarm) {
                lockedBeforeAlarm = false;
                lockManager.lockScreen();
            }
        }
    }
}
