/*
 * Holds the shared lock-screen flags, each wrapped in an AtomicBoolean, and decides whether the
 * lock screen should appear. shouldShowLock combines this object's locked, skipNext and allowed
 * flags with the dismissed flag on the manager's flags object.
 */
package com.evrovan.wallpaper.lock;

import java.util.concurrent.atomic.AtomicBoolean;

public class LockGuard {
    public volatile AtomicBoolean cameraOpened;
    public boolean wasLocked;
    public AtomicBoolean dismissed;
    public AtomicBoolean enabled;
    public AtomicBoolean locked;
    public AtomicBoolean unlocking;
    public AtomicBoolean paused;
    public AtomicBoolean checking;
    public AtomicBoolean pending;
    public AtomicBoolean skipNext;
    final LockManager manager;
    private volatile AtomicBoolean allowed;

    public LockGuard(LockManager lockManager) {
        manager = lockManager;
        enabled = new AtomicBoolean(false);
        paused = new AtomicBoolean(false);
        // Both inputs were just set to false, so locked always starts false.
        locked = new AtomicBoolean(enabled.get() || paused.get());
        unlocking = new AtomicBoolean(false);
        wasLocked = false;
        cameraOpened = new AtomicBoolean(false);
        allowed = new AtomicBoolean(true);
        dismissed = new AtomicBoolean(false);
        checking = new AtomicBoolean(false);
        pending = new AtomicBoolean(false);
        skipNext = new AtomicBoolean(false);
    }

    protected void setAllowed(boolean v) {
        allowed.set(v);
    }

    /**
     * Synchronized, so two calls cannot interleave the read-and-clear of skipNext. Returns true
     * only when not locked, the manager has not dismissed, skipNext was unset and allowed is true.
     * Reaching the last check clears skipNext even when allowed is false.
     */
    protected synchronized boolean shouldShowLock() {
        if (locked.get()) {
            return false;
        }
        if (!manager.flags.dismissed.get()) {
            return !skipNext.getAndSet(false) && allowed.get();
        }
        return false;
    }
}
