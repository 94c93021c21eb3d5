/*
 * Receives the result of a blur job from BlurRunnable: the blurred bitmap, or null when there was
 * no bitmap or blurring failed.
 */
package com.evrovan.wallpaper.lock.utils;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBlurred(Bitmap bitmap);
}
