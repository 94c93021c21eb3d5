package com.evrovan.wallpaper.lock.views;

/**
 * CoverStateListener implements this; CoverAnimRunnable calls shown or moved.
 */
public interface CoverStateCallback {

    /**
     * cover shown
     */
    void onCoverShown();

    /**
     * cover dismiss
     */
    void onCoverHidden(boolean success);

    /**
     * cover being moving
     */
    void onCoverMoved();
}
