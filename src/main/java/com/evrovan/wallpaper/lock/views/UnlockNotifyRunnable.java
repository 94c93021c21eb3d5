/*
 * Wraps the group's onUnlock callback in a Runnable; actionListener is read only when it runs.
 */
package com.evrovan.wallpaper.lock.views;

/**
 * Calls onUnlock on the action listener set through setActionListener.
 */
class UnlockNotifyRunnable implements Runnable {
    final LockViewGroup group;

    UnlockNotifyRunnable(LockViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        this.group.actionListener.onUnlock();
    }
}
