/*
 * On every toggle of the shake switch, it saves the choice, applies it through ShakeToggle,
 * broadcasts the new state and records one statistics event.
 */
package com.evrovan.wallpaper;

import android.content.Intent;
import android.widget.CompoundButton;

import com.evrovan.wallpaper.lockchooser.ShakeToggle;
import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.util.WallpaperConfig;

class ShakeSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingShakeActivity activity;
    
    ShakeSwitchListener(final SettingShakeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean shakeWallpaper) {
        WallpaperConfig.getInstance().setShake(shakeWallpaper);
        ShakeToggle.toggleShakeWallpaper(activity, shakeWallpaper);
        // The action string differs by state, so receivers tell on from off by the action alone,
        // with no extras attached.
        activity.sendBroadcast(new Intent(shakeWallpaper ? "stay_status_shake_on" : "stay_status_shake_off"));

        // Exactly one event is recorded per change: 25 when turned on, 26 when turned off.
        if (shakeWallpaper) {
            StatisticsManager.getInstance().record(25);
        }
        else {
            StatisticsManager.getInstance().record(26);
        }
    }
}
