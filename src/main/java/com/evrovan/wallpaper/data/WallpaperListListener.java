/*
 * Callback raised whenever the set of locally stored wallpapers changes.
 */
package com.evrovan.wallpaper.data;

/**
 * 本地壁纸列表变化时得到通知
 */
public interface WallpaperListListener {
    public void onWallpaperListChanged();
}
