/*
 * Relays a switch's checked change to SettingLockActivity.onSwitchToggled, together with the
 * activity's isSwitchPending flag.
 */
package com.evrovan.wallpaper;

import android.widget.CompoundButton;

import com.evrovan.wallpaper.widgets.SimpleClickListener;

class StayNotiSwitchListener extends SimpleClickListener
{
    final SettingLockActivity activity;
    
    StayNotiSwitchListener(final SettingLockActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSafeCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // The super call comes first, so SimpleClickListener's handling of the change happens
        // before the activity hears of it.
        super.onSafeCheckedChanged(compoundButton, isChecked);
        // isSwitchPending is read at the moment of the change and passed along with the new
        // checked state.
        activity.onSwitchToggled(isChecked, activity.isSwitchPending);
    }
}
