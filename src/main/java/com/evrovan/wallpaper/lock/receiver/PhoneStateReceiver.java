/*
 * Pauses locking during phone calls and restores it afterwards. Every broadcast first disables the
 * manager's monitor. An outgoing call sets the outgoing flag. Otherwise the live call state
 * decides. Ringing marks a pending unlock; if the screen is locked, it also records wasLocked and
 * posts PhoneUnlockRunnable one second later. Idle clears both call flags, re-enables the monitor
 * and relocks if this receiver had scheduled such an unlock. Offhook leaves the monitor disabled
 * until idle.
 */
package com.evrovan.wallpaper.lock.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evrovan.wallpaper.lock.LockManager;
import com.evrovan.wallpaper.lock.LockStatus;
import com.evrovan.wallpaper.util.SilentLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class PhoneStateReceiver extends BaseReceiver {
    private final static String tag = PhoneStateReceiver.class.getSimpleName();
    /**
     * Set only when a ringing call found the screen locked. getAndSet at idle reads and clears it
     * in one step, so one such call causes at most one relock.
     */
    private AtomicBoolean pendingUnlock = new AtomicBoolean(false);//default false

    public PhoneStateReceiver(LockManager lockManager) {
        super(lockManager);
    }

    private void handleCallState(Context context, Intent intent) {
        // Applies to every action, so the monitor stays off through ringing and offhook; only the
        // idle branch turns it back on.
        lockManager.setMonitorEnabled(false);
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            SilentLog.logDebug(tag, "Outing calling...");
            lockManager.setOutgoingCall(true);
        } else {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The state comes from TelephonyManager at receive time, not from the broadcast's
            // extras.
            switch (manager.getCallState()) {
                case TelephonyManager.CALL_STATE_IDLE: {
                    SilentLog.logDebug(tag, "Outing or in calling ended idle...");
                    lockManager.setOutgoingCall(false);
                    lockManager.setPendingUnlock(false);
                    lockManager.setMonitorEnabled(true);
                    // Example: locked, then ringing sets the flag, the unlock runs after 1000 ms,
                    // the call ends, and idle locks again. A call that rang while unlocked leaves
                    // the flag false, so idle does not lock.
                    if (pendingUnlock.getAndSet(false)) {
                        lockManager.lockScreen();
                    }
                    break;
                }
                case TelephonyManager.CALL_STATE_RINGING: {
                    SilentLog.logDebug(tag, "In calling ringing...");
                    lockManager.setPendingUnlock(true);
                    if (lockManager.getState().equals(LockStatus.LOCKED)) {
                        SilentLog.logWarn(tag, "Incoming call and unlock screen.");
                        lockManager.getLockFlags().wasLocked = true;
                        LockStatus state = lockManager.getState();
                        if (state == LockStatus.LOCKED) {
                            pendingUnlock.set(true);
                            Handler hdr = new Handler(context.getMainLooper());
                            // The unlock runs later on the main looper, outside onReceive.
                            hdr.postDelayed(new PhoneUnlockRunnable(this), 1000);
                        }
                    }
                    break;
                }
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    SilentLog.logDebug(tag, "Outing or in calling offhook...");
                    break;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent == null) || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        SilentLog.logDebug(tag, "[PhoneStateReceiver.onReceive] intent is:"+intent.toString());
        handleCallState(context, intent);
    }
}
