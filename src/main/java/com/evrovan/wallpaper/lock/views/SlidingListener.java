package com.evrovan.wallpaper.lock.views;

/**
 * Page 0 and page 1 are sent by PatternOpenedRunnable and PatternClosedRunnable.
 */
public interface SlidingListener {
    void onSlide(int page);
}
