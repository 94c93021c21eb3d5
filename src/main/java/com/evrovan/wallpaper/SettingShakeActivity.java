/*
 * Binds the shake switch and the sensitivity bar to the shared WallpaperConfig. Both views start
 * from the stored values, and their listeners receive later changes.
 */
package com.evrovan.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.SeekBar;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.util.WallpaperConfig;

/**
 * Shake settings: the on/off switch and the sensitivity bar (0 to 10, more is more sensitive).
 */
public class SettingShakeActivity extends Activity {
    /** Sensitivity, in m/s² beyond gravity, of bar position 0; each step takes off 1. */
    private static final float LEAST_SENSITIVE = 12.5f;

    /**
     * Maps a bar position to a threshold: progress 0 gives 12.5, progress 10 gives 2.5, so higher
     * positions trigger on smaller shakes.
     */
    float progressToSensitivity(int progress) {
        return LEAST_SENSITIVE - progress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_shake);
        WallpaperConfig config = WallpaperConfig.getInstance();

        // The cast requires sb_shake to be a SwitchButton in the layout.
        SwitchButton shakeSwitch = (SwitchButton) findViewById(R.id.sb_shake);
        shakeSwitch.setChecked(config.getShake());
        shakeSwitch.setOnCheckedChangeListener(new ShakeSwitchListener(this));

        SeekBar seekBar = (SeekBar) findViewById(R.id.seek_sensitivity);
        // The inverse of progressToSensitivity, rounded: a stored accuracy of 9.5 gives position
        // 3. The SeekBar clamps any result outside its range.
        seekBar.setProgress(Math.round(LEAST_SENSITIVE - config.getShakeAccuracy()));
        seekBar.setOnSeekBarChangeListener(new ShakeSeekBarListener(this));

        findViewById(R.id.ib_back).setOnClickListener(new BackClickListener(this));
    }
}
