/*
 * Holding LockViewGroup lets the pattern clear and the hint reset be posted or delayed as one
 * Runnable.
 */
package com.evrovan.wallpaper.lock.views;

/**
 * Clears the drawn pattern and resets the hint together.
 */
class ClearPatternRunnable implements Runnable {
    final LockViewGroup group;

    ClearPatternRunnable(LockViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        this.group.patternView.clearPattern();
        this.group.showPatternHint();
    }
}
