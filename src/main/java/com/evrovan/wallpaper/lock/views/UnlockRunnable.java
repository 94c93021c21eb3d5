/*
 * Wraps the group's unlock in a Runnable, holding only the group reference.
 */
package com.evrovan.wallpaper.lock.views;

/**
 * Runs the same unlock a correct pattern triggers.
 */
class UnlockRunnable implements Runnable {
    final LockViewGroup group;

    UnlockRunnable(LockViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        this.group.unlock();
    }
}
