/*
 * Passes every checked-state change of the lock switch to the activity after the base listener has
 * handled it.
 */
package com.evrovan.wallpaper;

import android.widget.CompoundButton;

import com.evrovan.wallpaper.widgets.SimpleClickListener;

class SettingLockSwitchListener extends SimpleClickListener
{
    final SettingLockActivity activity;
    
    SettingLockSwitchListener(final SettingLockActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSafeCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // The superclass call comes first, so SimpleClickListener's own handling runs before the
        // activity reacts.
        super.onSafeCheckedChanged(compoundButton, isChecked);
        activity.onLockSwitchChanged(compoundButton, isChecked);
    }
}
