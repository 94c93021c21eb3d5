package com.evrovan.wallpaper.lock.views;

/**
 * Asks for page 1; slidingListener must be set before this runs.
 */
class ShowPatternRunnable implements Runnable {
    final LockViewGroup group;

    ShowPatternRunnable(LockViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        this.group.slidingListener.onSlide(1);
    }
}
