package com.evrovan.wallpaper;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Alpha animation listener used to hide the overlay view.
 */
class AlphaToHideListener implements Animation.AnimationListener {
    /**
     * AlphaAnimation started once the overlay view is hidden.
     */
    final AlphaAnimation animation;
    /**
     * Reference of preview activity.
     */
    final WallpaperPreviewActivity activity;

    /**
     * Creates an alpha animation listener.
     *
     * @param animation AlphaAnimation started once the overlay view is hidden.
     * @param activity  reference of preview activity.
     */
    AlphaToHideListener(WallpaperPreviewActivity activity,
                        AlphaAnimation animation) {
        // Reverse of AlphaToShowListener: when the overlay's animation ends, it is hidden, the bar
        // and indicator return, and the main view starts this animation.
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation endedAnimation) {
        // Hides the overlay view and shows the bar and the indicator.
        activity.overlay.setVisibility(View.INVISIBLE);
        // The overlay is hidden first so that it does not cover the main view's animation.
        activity.controlBar.setBarVisibility(View.VISIBLE);
        activity.pageIndicator.setVisibility(View.VISIBLE);
        // Start the animation on the main view.
        activity.mainView.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
