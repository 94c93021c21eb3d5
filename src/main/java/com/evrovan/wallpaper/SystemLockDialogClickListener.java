/*
 * Opens the system lock settings from the lock settings screen. When LockUtils.isMzOs3Or4 is true,
 * it first shows a bold dialog and leaves the next step to SystemLockDialogListener. Otherwise it
 * opens the settings directly.
 */
package com.evrovan.wallpaper;

import android.view.View;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.lock.utils.LockSettingsUtils;
import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.widgets.CustomDialog;
import com.evrovan.wallpaper.widgets.DialogTextStyle;
import com.evrovan.wallpaper.widgets.SimpleClickListener;

class SystemLockDialogClickListener extends SimpleClickListener
{
    final SettingLockActivity activity;
    
    SystemLockDialogClickListener(final SettingLockActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSafeClick(final View view) {
        if (LockUtils.isMzOs3Or4()) {
            final CustomDialog customDialog = new CustomDialog(this.activity);
            customDialog.setTexts(R.string.dialog_mezu_close_sys_title, R.string.dialog_mezu_close_sys_content, R.string.dialog_mezu_close_sys_left, R.string.dialog_mezu_close_sys_right);
            customDialog.setTextStyle(DialogTextStyle.BOLD);
            customDialog.show();
            // The listener is attached after show(). It holds this click listener to reach the
            // activity, and the dialog so it can dismiss it.
            customDialog.setOnDialogClickListener(new SystemLockDialogListener(this, customDialog));
        }
        else {
            // Without the dialog, the settings open on the first tap.
            LockSettingsUtils.openSystemLockSettings(this.activity);
        }
    }
}
