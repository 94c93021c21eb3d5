/*
 * Actions raised by the lock view group: pattern started, cancelled, or unlocked.
 */
package com.evrovan.wallpaper.lock.views;

public interface LockCallback {

    void onPatternStart();

    void onCancel();

    void onUnlock();
}
