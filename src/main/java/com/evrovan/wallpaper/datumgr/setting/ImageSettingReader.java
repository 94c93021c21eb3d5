/*
 * Reports a single number that tells the preview whether lock-screen wallpaper can be set
 * separately. The answer depends only on the platform version.
 */
package com.evrovan.wallpaper.datumgr.setting;

import android.content.Context;
import android.os.Build;

/**
 * Reads how this device lets the app set a lock-screen wallpaper. The preview's lock button
 * depends on it.
 */
public class ImageSettingReader {
    /**
     * The context is neither used nor kept.
     */
    public ImageSettingReader(Context context) {
    }

    /**
     * @return 0 when WallpaperManager sets the lock screen apart from the desktop (Android 7.0
     *         on); 5 when the system has no lock-screen wallpaper of its own, so the lock button
     *         previews the picture on the desktop instead
     */
    public int getSettingState() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 0 : 5;
    }
}
