/*
 * Callback for a toggle, with a flag that tells whether it was a reset.
 */
package com.evrovan.wallpaper.lock.views;

public interface ToggleListener {
    void onToggle(boolean isReset);
}
