package com.evrovan.wallpaper.lock.views;

/**
 * Calls onUnlock on the action listener set through setActionListener.
 */
class ResetViewRunnable implements Runnable {
    final LockViewGroup group;

    ResetViewRunnable(LockViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        this.group.actionListener.onUnlock();
    }
}
