/*
 * A callback contract with one no-argument method per tool entry; the host implements all eight
 * and decides what each tap opens.
 */
package com.evrovan.wallpaper;

/**
 * Host of WallpaperToolsFragment: receives the clicks on the tool entries.
 */
public interface ToolsListener {
    public void onScanClick();

    public void onScanImagesClick();

    public void onLockSettingClick();

    public void onShakeSettingClick();

    public void onCreateShortcutClick();

    public void onChangeSourceClick();

    public void onFeedbackClick();

    public void onSettingClick();
}
