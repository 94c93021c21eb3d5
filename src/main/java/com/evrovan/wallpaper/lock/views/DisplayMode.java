/*
 * Display states of the pattern view; PatternVerifyListener sets Correct on start and Wrong after
 * a failed check.
 */
package com.evrovan.wallpaper.lock.views;

public enum DisplayMode {
    Correct,
    Animate,
    Wrong
}
