/*
 * One tick of FrameAnimationTimer. It stops the timer when the screen is off or the lock is not
 * visible. It holds the timer idle during transitions or while animation is disabled. Otherwise it
 * posts the next of the five frames.
 */
package com.evrovan.wallpaper.lock.views;

import java.util.TimerTask;

class FrameTickTask extends TimerTask {
    final FrameAnimationTimer timer;

    FrameTickTask(FrameAnimationTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        if (!timer.powerManager.isScreenOn() || !LockFlags.lockVisible) {
            timer.stop();
        } else if (LockFlags.transitioning
                || !LockFlags.animationEnabled) {
            timer.frameCount = 0;
            timer.idleCounter = 3;
        } else {
            // pause between rounds of five frames
            if ((int) timer.frameCount % 5 == 0) {
                if (timer.idleCounter++ < timer.maxIdleFrames) {
                    return;
                }
                timer.idleCounter = 0L;
            }
            int frameIndex = (int) timer.frameCount % 5;
            timer.handler.post(timer.frameRunners[frameIndex]);
            timer.frameCount++;
        }
    }
}
