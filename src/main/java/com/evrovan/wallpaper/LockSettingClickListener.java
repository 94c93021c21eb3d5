package com.evrovan.wallpaper;

import android.view.View;

/**
 * Click listener to handle lock setting click event.
 */
class LockSettingClickListener implements View.OnClickListener {
    /**
     * reference of the fragment hold this listener.
     */
    final WallpaperToolsFragment fragment;

    /**
     * Creates a lock setting click listener.
     *
     * @param fragment reference of the fragment hold this listener.
     */
    LockSettingClickListener(WallpaperToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The row may be hidden when locking is unsupported, but this listener is attached either
        // way.
        fragment.toolsListener.onLockSettingClick();
    }
}
