/*
 * Two no-argument notifications; they carry no data about the page itself.
 */
package com.evrovan.wallpaper.mainUiMechanism;

/**
 * Told when the category page is shown again or covered by a side panel.
 */
public interface ErjiLoadListener {
    public void onShow();

    public void onHide();
}
