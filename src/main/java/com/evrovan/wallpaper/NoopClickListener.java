/*
 * A click listener for the lock-type screen whose onSafeClick does nothing, so the view it is set
 * on has no effect when tapped.
 */
package com.evrovan.wallpaper;

import android.view.View;

import com.evrovan.wallpaper.widgets.SimpleClickListener;

class NoopClickListener extends SimpleClickListener
{
    final SettingLockTypeActivity activity;
    
    NoopClickListener(final SettingLockTypeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSafeClick(final View view) {
    }
}
