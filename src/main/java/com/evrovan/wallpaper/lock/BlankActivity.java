/*
 * Each lifecycle callback records a code in the static state field for the lock package to read.
 * Pausing also asks LockManager to post a watcher check.
 */
package com.evrovan.wallpaper.lock;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Empty activity started over the keyguard while the lock is shown: it dismisses the system
 * keyguard and holds the foreground. When another activity covers it, the watcher starts checking
 * the top activity.
 */
public class BlankActivity extends Activity {

    /**
     * 0 created, 1 in front, 2 covered, 3 destroyed.
     */
    static int state = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 0;
        // FLAG_SHOW_WHEN_LOCKED lets the window appear over the keyguard, and
        // FLAG_DISMISS_KEYGUARD removes a non-secure keyguard once the window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        LockManager.getInstance().setBlankActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        state = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        state = 2;
        // state becomes 2 before the check is posted, so the check sees the covered state.
        LockManager.getInstance().postWatcherCheck();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        state = 3;
    }
}
