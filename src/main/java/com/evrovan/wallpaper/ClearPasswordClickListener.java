/*
 * Handles a tap on the lock-type screen. It clears the stored password, switches the lock type to
 * SLID, logs the change and sends the activity back to its settings view.
 */
package com.evrovan.wallpaper;

import android.view.View;

import com.evrovan.wallpaper.lock.password.PwdManager;
import com.evrovan.wallpaper.lock.password.PwdType;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.widgets.SimpleClickListener;

class ClearPasswordClickListener extends SimpleClickListener
{
    final SettingLockTypeActivity activity;
    
    ClearPasswordClickListener(final SettingLockTypeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSafeClick(final View view) {
        // An empty password saved with SLID replaces the old secret and the old type in a single
        // call.
        PwdManager.savePwdAndType("", PwdType.SLID);
        SilentLog.logDebug(SettingLockTypeActivity.logTag, "Clean pwd and set type be SLID.");
        // This runs last, after the save and the log line.
        this.activity.returnToSettings();
    }
}
