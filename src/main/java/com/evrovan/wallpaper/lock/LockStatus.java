/*
 * Two states for the lock screen: locked or unlocked.
 */
package com.evrovan.wallpaper.lock;

public enum LockStatus {
    LOCKED, UNLOCKED
}
