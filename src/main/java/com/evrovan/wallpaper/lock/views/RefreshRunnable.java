package com.evrovan.wallpaper.lock.views;

/**
 * Runs the same unlock a correct pattern triggers.
 */
class RefreshRunnable implements Runnable {
    final LockViewGroup group;

    RefreshRunnable(LockViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        this.group.unlock();
    }
}
