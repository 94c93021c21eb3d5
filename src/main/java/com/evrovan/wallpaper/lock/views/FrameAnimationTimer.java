/*
 * Timer that plays five view animations in turn on the thread that created it. start schedules a
 * FrameTickTask that runs first after 50 ms and then every 300 ms. Each tick posts one
 * AnimationStarter through the handler, and the task reads and updates the counters held here.
 * stop cancels the timer, and a cancelled Timer cannot be scheduled again.
 */
package com.evrovan.wallpaper.lock.views;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.animation.Animation;

import java.util.Timer;

public class FrameAnimationTimer extends Timer {
    PowerManager powerManager;
    long frameCount = 0;
    long maxIdleFrames = 10;
    /**
     * Starting at 7 with maxIdleFrames 10, the first round skips three ticks (7, 8, 9) and plays
     * its first frame on the fourth.
     */
    long idleCounter = 7;
    AnimationStarter[] frameRunners = new AnimationStarter[5];
    Handler handler;
    private View[] views;
    private Animation[] animations;

    public FrameAnimationTimer(Context context, View[] views, Animation[] animations) {
        // Only the first entries are checked, yet the loop below reads five views and five
        // animations.
        if (views[0] == null || animations[0] == null) {
            throw new IllegalArgumentException("you need init views and animations");
        }
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.views = views;
        this.animations = animations;
        this.handler = new Handler();

        for (int i = 0; i < frameRunners.length; i++) {
            frameRunners[i] = new AnimationStarter(this.views[i], this.animations[i]);
        }
    }

    public void start() {
        schedule(new FrameTickTask(this), 50L, 300L);
    }

    public void stop() {
        cancel();
        frameCount = 0L;
    }
}
