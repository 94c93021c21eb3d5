package com.evrovan.wallpaper.lockchooser;

/**
 * 锁屏壁纸选择所需的设置
 */
public interface WallpaperProvider {
    /**
     * @return the key of the lock wallpaper shown now, so the next pick differs from it
     */
    public String getDefaultTag();

    /**
     * @return true while no wallpaper may be applied
     */
    public boolean isBusy();

    /**
     * @return when local images were last scanned, in milliseconds
     */
    public long getLastScanTime();
}
