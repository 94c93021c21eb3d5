/*
 * Connects lock view actions to LockViewManager. Unlock and cancel first remove the lock window,
 * then notify the manager's listener if one is set. Pattern start only notifies.
 */
package com.evrovan.wallpaper.lock.views;

class LockManagerCallback implements LockCallback {
    final LockViewManager manager;

    LockManagerCallback(LockViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUnlock() {
        // Because hiding comes first, the listener already sees lockVisible as false.
        manager.hide();
        if (manager.listener != null) {
            manager.listener.onUnlocked();
        }
    }

    @Override
    public void onPatternStart() {
        if (manager.listener != null) {
            manager.listener.onPatternStarted();
        }
    }

    @Override
    public void onCancel() {
        manager.hide();
        if (manager.listener != null) {
            manager.listener.onCancelled();
        }
    }
}
