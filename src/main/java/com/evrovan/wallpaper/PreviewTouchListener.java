/*
 * Tells vertical swipes from taps on the preview page by comparing raw screen coordinates with
 * those saved at ACTION_DOWN. A vertical swipe flips activity.detailShown, calls hideDetail or
 * showDetail and logs a statistics event. A tap calls onImageClick. During a move, returning true
 * consumes mostly vertical motion, so the view's own touch handling doesn't receive it.
 */
package com.evrovan.wallpaper;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener to handle vertical swipe & click of preview page.
 */
class PreviewTouchListener implements View.OnTouchListener {
    /**
     * Reference of the activity.
     */
    final WallpaperPreviewActivity activity;

    /**
     * X coordinate at touch down.
     */
    private float downX;
    /**
     * Y coordinate at touch down.
     */
    private float downY;

    /**
     * Creates a listener to handle vertical swipe & click.
     *
     * @param activity reference of the activity.
     */
    PreviewTouchListener(WallpaperPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getRawX();
                float moveY = event.getRawY();
                float deltaX = Math.abs(moveX - downX);
                float deltaY = Math.abs(moveY - downY);
                // Vertical means past touchSlop and more than twice the horizontal distance: dy 60
                // with dx 20 gives a ratio of 3. With dx 0, float division yields Infinity, which
                // still passes.
                if (deltaY > activity.touchSlop && deltaY / deltaX > 2) {
                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_CANCEL:
            // CANCEL is treated like UP, so a cancelled gesture still counts as a swipe or a tap,
            // judged by its final coordinates.
            case MotionEvent.ACTION_UP:
                float upX = event.getRawX();
                float upY = event.getRawY();
                float dx = Math.abs(upX - downX);
                float dy = Math.abs(upY - downY);
                // Handle vertical swipe.
                if (dy > activity.touchSlop && dy / dx > 2) {
                    // The flag is flipped before the call, so it already holds the new state.
                    // Event 13 is logged when hiding and 17 when showing.
                    if (activity.detailShown) {
                        activity.detailShown = false;
                        activity.hideDetail();
                        com.evrovan.wallpaper.util.StatisticsManager.getInstance().logEvent(
                                13,
                                activity.statsInfo);
                    } else {
                        activity.detailShown = true;
                        activity.showDetail();
                        com.evrovan.wallpaper.util.StatisticsManager.getInstance().logEvent(
                                17,
                                activity.statsInfo);
                    }
                } else if (dy < activity.touchSlop && dx < activity.touchSlop) {
                    // Handle Click.
                    activity.onImageClick();
                }
                break;
            default:
                break;
        }
        // Down, up and cancel are never consumed, so the view still receives them.
        return false;
    }
}
