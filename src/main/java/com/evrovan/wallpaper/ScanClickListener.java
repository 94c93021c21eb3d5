package com.evrovan.wallpaper;

import android.view.View;

/**
 * Click listener to handle scan click event.
 */
class ScanClickListener implements View.OnClickListener {
    /**
     * reference of the fragment hold this listener.
     */
    final WallpaperToolsFragment fragment;

    /**
     * Creates a scan click listener.
     *
     * @param fragment reference of the fragment hold this listener.
     */
    ScanClickListener(WallpaperToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // initViews attaches this listener after onActivityCreated sets toolsListener, so it is set
        // before any click arrives.
        fragment.toolsListener.onScanClick();
    }
}
