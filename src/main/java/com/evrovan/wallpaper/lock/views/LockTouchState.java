/*
 * Keeps two process-wide codes in static fields, so every lock view sees the same values. The
 * setters overwrite without checks or synchronization, and -1 means idle in both.
 */
package com.evrovan.wallpaper.lock.views;

/**
 * Which lock button is held (1 wallpaper switch, 2 camera, -1 none) and which cover transition
 * runs (1 switch, 2 camera, -1 none); the lock view allows a page swipe only when both are idle.
 */
public class LockTouchState {
    private static int activeButton = -1;
    private static int transitionState = -1;

    public static int getActiveButton() {
        return activeButton;
    }

    public static void setActiveButton(int button) {
        activeButton = button;
    }

    public static int getTransitionState() {
        return transitionState;
    }

    public static void setTransitionState(int state) {
        transitionState = state;
    }
}
