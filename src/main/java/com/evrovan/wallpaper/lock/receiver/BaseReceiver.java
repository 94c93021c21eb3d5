/*
 * Holds the LockManager passed in by the registering code. The no-argument constructor leaves it
 * null, so subclasses built that way must not use it.
 */
package com.evrovan.wallpaper.lock.receiver;

import android.content.BroadcastReceiver;

import com.evrovan.wallpaper.lock.LockManager;

/**
 * Base of the receivers LockService registers; each acts on the process-wide lock manager.
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    LockManager lockManager;

    public BaseReceiver() {
    }

    public BaseReceiver(LockManager lockManager) {
        this.lockManager = lockManager;
    }
}
