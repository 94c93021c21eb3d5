/*
 * Click handler for the float window entry on the lock settings screen. It tries to open the
 * device's float window settings. When that fails, it updates SettingLockActivity's item states,
 * guide dialog and auto-start check through the activity's shared fields.
 */
package com.evrovan.wallpaper;

import android.view.View;

import com.evrovan.wallpaper.lock.utils.LockSettingsUtils;
import com.evrovan.wallpaper.util.WallpaperConfig;
import com.evrovan.wallpaper.widgets.SimpleClickListener;

class FloatWindowClickListener extends SimpleClickListener
{
    final SettingLockActivity activity;
    
    FloatWindowClickListener(final SettingLockActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSafeClick(final View view) {
        // Runs only when the float window settings could not be opened. Bit 0x2 is added to the
        // record only when the state icon's visibility value was nonzero. The record is committed
        // before the auto-start check.
        if (!LockSettingsUtils.openFloatWindowSettings(activity)) {
            // Starts from the stored record so that the bits already set there are kept.
            int lockState = WallpaperConfig.getInstance().getSetRecordMiui();
            if (activity.lockValidItem.getItemIvStateVisible() != 0) {
                activity.lockValidItem.setItemIvStateVisible(true);
                lockState |= 0x2;
            }
            activity.showMiuiGuideDialog(activity.dialogTypeFloat);
            activity.lockStateManager.setItemState(lockState);
            activity.lockStateManager.refreshItemStates();
            activity.checkAutoStartPermission();
        }
    }
}
