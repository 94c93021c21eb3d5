package com.evrovan.wallpaper;

import android.view.View;

import com.evrovan.wallpaper.widgets.OnDialogButtonListener;

class LockDialogListener implements OnDialogButtonListener
{
    final SettingLockActivity activity;
    
    LockDialogListener(final SettingLockActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onConfirm(final View view) {
        // Both buttons commit the lock state, run the auto-start check and stop fingerController,
        // in that same order.
        activity.lockStateManager.refreshItemStates();
        activity.checkAutoStartPermission();
        activity.fingerController.scheduleShow();
    }
    
    @Override
    public void onCancel(final View view) {
        activity.lockStateManager.refreshItemStates();
        activity.checkAutoStartPermission();
        activity.fingerController.scheduleShow();
    }
}
