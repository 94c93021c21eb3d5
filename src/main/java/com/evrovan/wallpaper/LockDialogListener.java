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
        // Both buttons show the recorded item states, run the auto-start check and schedule the
        // finger guide, in that same order: the steps the guide dialog put off.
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
