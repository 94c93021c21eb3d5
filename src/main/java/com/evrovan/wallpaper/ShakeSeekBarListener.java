/*
 * Applies shake sensitivity live as the seek bar moves. Every progress change goes through the
 * activity's progressToSensitivity and is written both to the saved config and to the running desk
 * controller.
 */
package com.evrovan.wallpaper;

import android.widget.SeekBar;

import com.evrovan.wallpaper.DeskManager.DeskController;
import com.evrovan.wallpaper.util.WallpaperConfig;

class ShakeSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final SettingShakeActivity activity;
    
    ShakeSeekBarListener(final SettingShakeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // fromUser is not checked, so progress set from code is saved as well.
        WallpaperConfig.getInstance().setShakeAccuracy(this.activity.progressToSensitivity(progress));
        DeskController.getInstance().setShakeSensitivity(this.activity.progressToSensitivity(progress));
    }
    
    /**
     * Touch start and stop need no work, since each change is already applied in
     * onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }
    
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
