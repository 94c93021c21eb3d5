/*
 * Enumerates how an image entered the app. Its ordinal is the numeric code passed to the loaders.
 */
package com.evrovan.wallpaper.imagemanager;

/**
 * How an image came to the app: downloaded, preset as wallpaper from the full-screen preview, set
 * as wallpaper, or picked by shaking or by the one-key shortcut.
 */
public enum ImageAction {
    DOWN,
    PRESET,
    SET,
    SHAKE,
    SHORTCUT;

    /**
     * The numeric code of the action, passed on to the loaders that pick wallpapers; never -1,
     * which the shake switcher reads as "no action".
     */
    public static int getCode(ImageAction action) {
        // The codes are the declaration order, DOWN 0 through SHORTCUT 4. Reordering or inserting
        // constants changes the codes, and a null action throws.
        return action.ordinal();
    }
}
