/*
 * Three scroll phases: idle, touch-driven scrolling, and fling.
 */
package com.evrovan.wallpaper.lock.views;

public enum ScrollState {

    SCROLL_STATE_IDLE,

    SCROLL_STATE_TOUCH_SCROLL,

    SCROLL_STATE_FLING
}
