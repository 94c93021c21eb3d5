package com.evrovan.wallpaper;

import android.view.View;

/**
 * Click listener to handle shake setting click event.
 */
class ShakeSettingClickListener implements View.OnClickListener {
    /**
     * reference of the fragment hold this listener.
     */
    final WallpaperToolsFragment fragment;

    /**
     * Creates a shake setting click listener.
     *
     * @param fragment reference of the fragment hold this listener.
     */
    ShakeSettingClickListener(WallpaperToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Attached in initViews after onActivityCreated sets toolsListener, so the click can be
        // forwarded at once.
        fragment.toolsListener.onShakeSettingClick();
    }
}
