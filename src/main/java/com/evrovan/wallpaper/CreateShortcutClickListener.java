package com.evrovan.wallpaper;

import android.view.View;

/**
 * Click listener to handle create shortcut click event.
 */
class CreateShortcutClickListener implements View.OnClickListener {
    /**
     * reference of the fragment hold this listener.
     */
    final WallpaperToolsFragment fragment;

    /**
     * Creates a listener to create shortcut.
     *
     * @param fragment reference of the fragment hold this listener.
     */
    CreateShortcutClickListener(WallpaperToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Attached in initViews after onActivityCreated sets toolsListener, so the click can be
        // forwarded at once.
        fragment.toolsListener.onCreateShortcutClick();
    }
}
