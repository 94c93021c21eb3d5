/*
 * Callbacks for a page being shown, hidden and destroyed.
 */
package com.evrovan.wallpaper.mainUiMechanism;

public interface WallpaperStateListener
{
    void onPageShow();

    void onPageHide();

    void onPageDestroy();
}
