/*
 * Single-method check that reports whether the list may load now.
 */
package com.evrovan.wallpaper.mainUiMechanism;

public interface ListLoadableCheck {
    public boolean isLoadable();
}
