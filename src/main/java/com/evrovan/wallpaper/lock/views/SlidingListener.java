package com.evrovan.wallpaper.lock.views;

/**
 * Page 0 and page 1 are sent by BroadcastRefreshRunnable and ShowPatternRunnable.
 */
public interface SlidingListener {
    void onSlide(int page);
}
