/*
 * Wraps a view and an animation in a Runnable, so the animation can be posted to a handler and
 * started later on that handler's thread.
 */
package com.evrovan.wallpaper.lock.views;

import android.view.View;
import android.view.animation.Animation;

public class AnimationStarter implements Runnable {

    private View view;

    private Animation animation;

    public AnimationStarter(View view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        this.view.startAnimation(animation);
    }
}
