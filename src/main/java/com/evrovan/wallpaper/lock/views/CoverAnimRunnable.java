/*
 * Runnable posted on a CoverView that first reports the cover's state to the callback. It then
 * either resets the shared cover type when the cover is hidden, or plays the opening animation
 * when it is visible. When visible, the cover is laid out at full size and scaled up from
 * START_SCALE around a point half across and a third down. A full cover with no mask also fades to
 * transparent. hideRunnable is posted to run 200 ms later, when both animations end.
 */
package com.evrovan.wallpaper.lock.views;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

class CoverAnimRunnable implements Runnable {
    final CoverView coverView;

    CoverAnimRunnable(CoverView coverView) {
        this.coverView = coverView;
    }

    @Override
    public void run() {
        if (coverView.stateCallback != null) {
            if (coverView.visible) {
                coverView.stateCallback.onCoverShown();
            } else {
                coverView.stateCallback.onCoverMoved();
            }
        }
        if (!coverView.visible) {
            // currentType is static, so a hidden cover returns the type to normal for every cover.
            CoverView.currentType = CoverView.TYPE_NORMAL;
        } else {
            coverView.layout(0, 0, coverView.width, coverView.height);
            AnimationSet animationSet = new AnimationSet(true);
            Animation animation = new ScaleAnimation(
                    CoverView.START_SCALE,
                    1.0f,
                    CoverView.START_SCALE,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.33333334f
            );
            animation.setDuration(200L);
            animationSet.addAnimation(animation);

            // The fade joins only for a full cover without a mask; fill-after keeps the cover
            // invisible once the fade ends instead of snapping back.
            if (coverView.mask == null && CoverView.currentType == CoverView.TYPE_FULL) {
                Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(200L);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setFillAfter(true);
            }
            coverView.startAnimation(animationSet);
            coverView.postDelayed(coverView.hideRunnable, 200L);
        }
    }
}
