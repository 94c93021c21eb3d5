/*
 * Runs the delayed screen-on check. When the manager is neither busy nor showing the finger view,
 * the monitor is off while the watcher runs and is otherwise on with the lock reset. When the
 * manager is busy or the finger view is shown, the watcher is stopped.
 */
package com.evrovan.wallpaper.lock.receiver;

class LockScreenRunnable implements Runnable {
    private final LockScreenReceiver receiver;

    LockScreenRunnable(LockScreenReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (!receiver.lockManager.isBusy() && !receiver.lockManager.isFingerShown()) {
            if (receiver.lockManager.isWatcherRunning()) {
                receiver.lockManager.setMonitorEnabled(false);
            } else {
                receiver.lockManager.setMonitorEnabled(true);
                receiver.lockManager.getLockView().resetLock();
            }
        } else {
            receiver.lockManager.stopWatcher();
        }
    }
}
