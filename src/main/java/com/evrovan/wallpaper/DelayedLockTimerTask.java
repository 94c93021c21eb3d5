/*
 * A timer task that, when the Timer fires it, posts message code 1 to the activity's uiHandler
 * rather than working on views itself.
 */
package com.evrovan.wallpaper;

import java.util.TimerTask;

class DelayedLockTimerTask extends TimerTask
{
    final SettingLockActivity activity;
    
    DelayedLockTimerTask(final SettingLockActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // An empty message carries only its what code, so the receiving handler needs nothing more
        // than 1.
        activity.uiHandler.sendEmptyMessage(1);
    }
}
