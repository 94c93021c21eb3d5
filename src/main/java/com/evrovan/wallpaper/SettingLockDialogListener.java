/*
 * Handles the two buttons of a lock settings dialog. Confirm turns the lock switch on if the saved
 * lock state is off, schedules the lock broadcast for two seconds later, dismisses the dialog and
 * finishes the activity. Cancel only dismisses the dialog.
 */
package com.evrovan.wallpaper;

import android.os.Handler;
import android.view.View;

import com.evrovan.wallpaper.util.WallpaperConfig;
import com.evrovan.wallpaper.widgets.CustomDialog;
import com.evrovan.wallpaper.widgets.OnDialogButtonListener;

class SettingLockDialogListener implements OnDialogButtonListener
{
    final CustomDialog dialog;
    final SettingLockActivity activity;
    
    SettingLockDialogListener(final SettingLockActivity activity, final CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onConfirm(final View view) {
        if (!WallpaperConfig.getInstance().getLockState()) {
            activity.lockItem.setSwicthButtonChecked(true);
        }
        // new Handler() binds to the calling thread's Looper. The delayed task holds this
        // listener, and through it the activity, so the broadcast goes out 2000 ms later even
        // though the activity finishes below.
        new Handler().postDelayed(new DelayedLockBroadcast(this), 2000L);
        this.dialog.dismiss();
        this.activity.finishWithResult(true, false);
    }
    
    @Override
    public void onCancel(final View view) {
        this.dialog.dismiss();
    }
}
