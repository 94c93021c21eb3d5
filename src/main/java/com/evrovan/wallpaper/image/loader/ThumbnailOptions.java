package com.evrovan.wallpaper.image.loader;

import android.graphics.Bitmap;

/**
 * How ThumbnailLoader shows a thumbnail; built by ThumbnailOptionsBuilder. An image id of 0 shows
 * nothing.
 */
public class ThumbnailOptions {
    final int loadingImage;
    final int emptyImage;
    final int errorImage;
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final Bitmap.Config bitmapConfig;

    ThumbnailOptions(ThumbnailOptionsBuilder builder) {
        loadingImage = builder.loadingImage;
        emptyImage = builder.emptyImage;
        errorImage = builder.errorImage;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        bitmapConfig = builder.bitmapConfig;
    }
}
