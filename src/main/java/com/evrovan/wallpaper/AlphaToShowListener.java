package com.evrovan.wallpaper;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Alpha animation listener used to show the overlay view.
 */
class AlphaToShowListener implements Animation.AnimationListener {
    /**
     * Reference of preview activity.
     */
    final WallpaperPreviewActivity activity;
    /**
     * Alpha animation used to show the overlay view.
     */
    final AlphaAnimation animation;

    /**
     * Creates an alpha animation listener.
     *
     * @param activity  reference of preview activity.
     * @param animation AlphaAnimation used to show the overlay view.
     */
    AlphaToShowListener(WallpaperPreviewActivity activity,
                        AlphaAnimation animation) {
        // Second stage of a chain: when the first animation ends, the overlay becomes visible and
        // starts this animation.
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation endedAnimation) {
        // Shows the overlay view and hides the bar and the indicator.
        activity.overlay.setVisibility(View.VISIBLE);
        // Visibility is set before startAnimation so the overlay is on screen while it animates;
        // the bar and indicator are hidden meanwhile.
        activity.controlBar.setBarVisibility(View.INVISIBLE);
        activity.pageIndicator.setVisibility(View.INVISIBLE);
        // Start to show the overlay view.
        activity.overlay.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
