/*
 * Carries a decoded bitmap from LaunchImageLoader's background thread to the ImageView; the view's
 * post runs it on the view's thread, where setImageBitmap may be called.
 */
package com.evrovan.wallpaper.imagemanager;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts the decoded wallpaper into the splash screen's image, on the view's thread.
 */
class LaunchImageSetRunnable implements Runnable {
    final ImageView launchImage;
    final Bitmap bitmap;

    LaunchImageSetRunnable(ImageView launchImage, Bitmap bitmap) {
        this.launchImage = launchImage;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        launchImage.setImageBitmap(bitmap);
    }
}
