/*
 * Receives lock events from LockViewManager: pattern started, unlocked, and cancelled.
 */
package com.evrovan.wallpaper.lock.views;

public interface ListenerHolder {

    void onPatternStarted();

    void onUnlocked();

    void onCancelled();
}
