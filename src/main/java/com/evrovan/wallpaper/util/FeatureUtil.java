/*
 * Returns a fixed true, so every caller that checks it shows the entry.
 */
package com.evrovan.wallpaper.util;

/**
 * Tells which optional entries the title bars show.
 */
public class FeatureUtil {
    /**
     * The game and app recommendation entry is part of every build.
     */
    public static boolean isGameEnabled() {
        return true;
    }
}
