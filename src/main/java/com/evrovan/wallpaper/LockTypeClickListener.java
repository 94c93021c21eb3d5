/*
 * Handles a tap on the lock-type item by branching on the current password type. SLID opens the
 * lock-type chooser with a slide-in animation. PATTERN asks the activity to verify the pattern
 * first, with request code 4097. PIN and any other type open nothing. The mode is reported after
 * every tap, whatever branch ran.
 */
package com.evrovan.wallpaper;

import android.content.Intent;
import android.view.View;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.lock.password.PwdManager;
import com.evrovan.wallpaper.lock.password.PwdType;
import com.evrovan.wallpaper.lock.utils.LockServiceUtil;
import com.evrovan.wallpaper.widgets.SimpleClickListener;

class LockTypeClickListener extends SimpleClickListener
{
    final SettingLockActivity activity;
    
    LockTypeClickListener(final SettingLockActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSafeClick(final View view) {
        // equals is called on this result, so getCurrentPwdType must not return null.
        final PwdType currentPwdType = PwdManager.getCurrentPwdType(this.activity.getApplicationContext());
        if (currentPwdType.equals(PwdType.SLID)) {
            final Intent intent = new Intent(this.activity, SettingLockTypeActivity.class);
            this.activity.startActivity(intent);
            // This must follow startActivity to apply to that transition. The new screen enters
            // from the left while this one uses the stay animation.
            this.activity.overridePendingTransition(R.anim.activity_in_from_left, R.anim.stay);
        }
        else if (currentPwdType.equals(PwdType.PATTERN)) {
            this.activity.startPatternVerify(4097);
        }
        else if (currentPwdType.equals(PwdType.PIN)) {}
        // This runs outside the branches, so it fires for every type.
        LockServiceUtil.reportMode();
    }
}
