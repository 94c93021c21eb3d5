package com.evrovan.wallpaper;

import android.view.View;

/**
 * Click listener to handle scan images click event.
 */
class ScanImagesClickListener implements View.OnClickListener {
    /**
     * reference of the fragment hold this listener.
     */
    final WallpaperToolsFragment fragment;

    /**
     * Creates a scan images click listener.
     *
     * @param fragment reference of the fragment hold this listener.
     */
    ScanImagesClickListener(WallpaperToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Attached in initViews after onActivityCreated sets toolsListener, so it is set before
        // any click.
        fragment.toolsListener.onScanImagesClick();
    }
}
