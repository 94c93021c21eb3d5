/*
 * Process-wide static flags read by FrameTickTask; the lock manager and cover listeners set them.
 */
package com.evrovan.wallpaper.lock.views;

public class LockFlags {

    public static boolean lockVisible = false;
    public static boolean transitioning = false;
    public static boolean animationEnabled = true;
}
