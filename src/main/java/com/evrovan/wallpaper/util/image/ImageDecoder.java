/*
 * Decodes the same file in two passes: bounds only first, then pixels with the sample size from
 * UiUtils.calculateInSampleSize.
 */
package com.evrovan.wallpaper.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrovan.wallpaper.util.UiUtils;

/**
 * Decodes an image file no larger than needed: the largest power-of-two reduction that still
 * covers width x height.
 */
public class ImageDecoder {

    /**
     * @param options decode options to start from, or null for the defaults
     * @return the bitmap, or null when the file is missing or not an image
     */
    public Bitmap decode(DecodeOptions request, int width, int height, BitmapFactory.Options options) {
        // A caller's options object is changed in place: its inJustDecodeBounds and inSampleSize
        // are overwritten.
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(request.path, options);
        // BitmapFactory sets the bounds to -1 when it cannot decode the file, so a bad file stops
        // here before the full pass.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = UiUtils.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(request.path, options);
    }
}
