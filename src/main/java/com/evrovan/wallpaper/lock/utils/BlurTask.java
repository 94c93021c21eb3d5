/*
 * Pairs the bitmap to blur with its callback; BlurRunnable overwrites bitmap with the result.
 */
package com.evrovan.wallpaper.lock.utils;

import android.graphics.Bitmap;

public class BlurTask {
    public Bitmap bitmap;
    public BitmapCallback callback;
}
