/*
 * Animation set that grows a view from a fifth of its size to full size around its centre while
 * fading it from opaque to transparent, both over 1200 ms.
 */
package com.evrovan.wallpaper.lock.views;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class FadeScaleAnimationSet extends AnimationSet {
    public FadeScaleAnimationSet() {
        // Passing true makes the scale and the fade share the set's interpolator.
        super(true);
        Animation scaleAnim = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(1200L);
        addAnimation(scaleAnim);
        Animation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(1200L);
        addAnimation(alphaAnim);
    }
}
