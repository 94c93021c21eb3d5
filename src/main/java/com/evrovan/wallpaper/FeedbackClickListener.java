package com.evrovan.wallpaper;

import android.view.View;

/**
 * Click listener to handle feedback click event.
 */
class FeedbackClickListener implements View.OnClickListener {
    /**
     * reference of the fragment hold this listener.
     */
    final WallpaperToolsFragment fragment;

    /**
     * Creates a feedback click listener.
     *
     * @param fragment reference of the fragment hold this listener.
     */
    FeedbackClickListener(WallpaperToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Attached in initViews after onActivityCreated sets toolsListener, so it is set before
        // any click.
        fragment.toolsListener.onFeedbackClick();
    }
}
