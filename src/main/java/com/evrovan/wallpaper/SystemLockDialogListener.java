/*
 * Handles both buttons of the system-lock dialog the same way: it dismisses the dialog, then opens
 * the system lock settings, so either choice leads to the settings screen.
 */
package com.evrovan.wallpaper;

import android.view.View;

import com.evrovan.wallpaper.lock.utils.LockSettingsUtils;
import com.evrovan.wallpaper.widgets.CustomDialog;
import com.evrovan.wallpaper.widgets.OnDialogButtonListener;

class SystemLockDialogListener implements OnDialogButtonListener
{
    final CustomDialog dialog;
    final SystemLockDialogClickListener outer;
    
    SystemLockDialogListener(final SystemLockDialogClickListener outer, final CustomDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }
    
    @Override
    public void onConfirm(final View view) {
        this.dialog.dismiss();
        // The activity is reached through the click listener that created this one.
        LockSettingsUtils.openSystemLockSettings(this.outer.activity);
    }
    
    @Override
    public void onCancel(final View view) {
        this.dialog.dismiss();
        LockSettingsUtils.openSystemLockSettings(this.outer.activity);
    }
}
