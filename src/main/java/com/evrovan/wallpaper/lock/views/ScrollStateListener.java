/*
 * Callback that receives each new ScrollState when the scroll phase changes.
 */
package com.evrovan.wallpaper.lock.views;

public interface ScrollStateListener {
    public void onScrollStateChanged(ScrollState newState);
}
