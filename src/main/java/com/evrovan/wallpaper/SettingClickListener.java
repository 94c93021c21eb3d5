package com.evrovan.wallpaper;

import android.view.View;

/**
 * Click listener to handle setting click event.
 */
class SettingClickListener implements View.OnClickListener {
    /**
     * reference of the fragment hold this listener.
     */
    final WallpaperToolsFragment fragment;

    /**
     * Creates a setting click listener.
     *
     * @param fragment reference of the fragment hold this listener.
     */
    SettingClickListener(WallpaperToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Attached in initViews after onActivityCreated sets toolsListener, so it is set before
        // any click.
        fragment.toolsListener.onSettingClick();
    }
}
