/*
 * Skin data for the lock view: bitmap arrays for normal, active and error frames, plus type, name,
 * label, and scale and alpha ranges.
 */
package com.evrovan.wallpaper.lock.views;

import android.graphics.Bitmap;

public class WallpaperFrames {
    public int count;

    public int type;
    public Bitmap[] normalBitmaps;
    public Bitmap[] activeBitmaps;
    public Bitmap[] errorBitmaps;

    public String name;
    public String label;

    public float startScale;
    public float endScale;
    public float startAlpha;
    public float endAlpha;

    /**
     * All three arrays get the same length, but the constructor does not set count itself.
     */
    public WallpaperFrames(int count) {
        normalBitmaps = new Bitmap[count];
        activeBitmaps = new Bitmap[count];
        errorBitmaps = new Bitmap[count];
    }
}
