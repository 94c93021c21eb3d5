package com.evrovan.wallpaper.widgets;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a loaded image with rounded corners of the given radius in pixels.
 */
public class RoundedBitmapDisplayer {
    private final int cornerRadius;

    public RoundedBitmapDisplayer(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void display(Bitmap bitmap, ImageView imageView) {
        imageView.setImageDrawable(new RoundCornerDrawable(bitmap, cornerRadius, 0));
    }
}
