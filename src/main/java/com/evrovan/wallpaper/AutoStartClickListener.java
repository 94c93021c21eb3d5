/*
 * Click handler on the lock settings screen that tries to open the device's auto-start settings
 * through LockSettingsUtils. When that fails, it reports back to SettingLockActivity through the
 * activity's isResultHandled field, which the two share.
 */
package com.evrovan.wallpaper;

import android.view.View;

import com.evrovan.wallpaper.lock.utils.LockSettingsUtils;
import com.evrovan.wallpaper.widgets.SimpleClickListener;

class AutoStartClickListener extends SimpleClickListener
{
    final SettingLockActivity activity;
    
    AutoStartClickListener(final SettingLockActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSafeClick(final View view) {
        // When the auto-start settings cannot be opened, isResultHandled is cleared. When they do
        // open, the flag is left as it was.
        if (!LockSettingsUtils.openAutoStartSettings(activity)) {
            activity.isResultHandled = false;
        }
    }
}
