/*
 * Wraps one onSlide call in a Runnable; slidingListener is read from the group only when it runs.
 */
package com.evrovan.wallpaper.lock.views;

/**
 * Asks for page 1; slidingListener must be set before this runs.
 */
class PatternClosedRunnable implements Runnable {
    final LockViewGroup group;

    PatternClosedRunnable(LockViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        this.group.slidingListener.onSlide(1);
    }
}
