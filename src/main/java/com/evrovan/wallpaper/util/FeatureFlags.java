package com.evrovan.wallpaper.util;

/**
 * Switches of optional features.
 */
public class FeatureFlags {
    /**
     * 1 offers the input-method guide up to three times while the input method is not installed.
     * Off (0) in this build: only the input-method channel "0064" gets the guide, once.
     */
    public static int shurufaGuideFlag = 0;
}
