package com.evrovan.wallpaper;

import android.view.View;

/**
 * Click listener to handle change wallpaper source click event.
 */
class ChangeSourceClickListener implements View.OnClickListener {
    /**
     * reference of the fragment hold this listener.
     */
    final WallpaperToolsFragment fragment;

    /**
     * Creates and wallpaper chang event listener.
     *
     * @param fragment reference of the fragment hold this listener.
     */
    ChangeSourceClickListener(WallpaperToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Attached in initViews after onActivityCreated sets toolsListener, so the click can be
        // forwarded at once.
        fragment.toolsListener.onChangeSourceClick();
    }
}
