/*
 * Turns the system's close-system-dialogs broadcast into a home or recent-apps event for the
 * shared LockManager. Only the "homekey" and "recentapps" reasons act. They raise the static
 * homeKeyPressed flag, record the reason as the manager's source, then call onHomePressed, so the
 * source is already set when the manager handles the press.
 */
package com.evrovan.wallpaper.lock.receiver;

import android.content.Context;
import android.content.Intent;

import com.evrovan.wallpaper.lock.LockManager;
import com.evrovan.wallpaper.util.SilentLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class HomeKeyReceiver extends BaseReceiver {

    private final static String tag = HomeKeyReceiver.class.getSimpleName();

    /**
     * Static and never cleared in this class, so once set it stays true for every instance.
     */
    public static final AtomicBoolean homeKeyPressed = new AtomicBoolean(false);

    public HomeKeyReceiver(LockManager lockManager) {
        super(lockManager);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            // The literal comes first, so a missing reason extra gives false instead of an
            // exception; any other reason is ignored.
            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                homeKeyPressed.set(true);
                if (reason.equals("homekey")) {
                    lockManager.setSource("homekey");
                } else if (reason.equals("recentapps")) {
                    lockManager.setSource("recentapps");
                }
                SilentLog.logDebug(tag, "Home or recent key has been pressed.");
                lockManager.onHomePressed();
            }
        }
    }
}
