package com.evrovan.wallpaper.image.loader;

import android.graphics.Bitmap;

/**
 * Builds ThumbnailOptions; by default nothing is cached and ARGB_8888 is decoded.
 */
public class ThumbnailOptionsBuilder {
    int loadingImage;
    int emptyImage;
    int errorImage;
    boolean cacheInMemory;
    boolean cacheOnDisk;
    Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * @param resId drawable shown while the thumbnail loads
     */
    public ThumbnailOptionsBuilder loadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    /**
     * @param resId drawable shown for an empty URL
     */
    public ThumbnailOptionsBuilder emptyImage(int resId) {
        emptyImage = resId;
        return this;
    }

    /**
     * @param resId drawable shown when the thumbnail cannot be loaded
     */
    public ThumbnailOptionsBuilder errorImage(int resId) {
        errorImage = resId;
        return this;
    }

    public ThumbnailOptionsBuilder cacheInMemory() {
        cacheInMemory = true;
        return this;
    }

    public ThumbnailOptionsBuilder cacheOnDisk() {
        cacheOnDisk = true;
        return this;
    }

    public ThumbnailOptionsBuilder bitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
        return this;
    }

    public ThumbnailOptions build() {
        return new ThumbnailOptions(this);
    }
}
