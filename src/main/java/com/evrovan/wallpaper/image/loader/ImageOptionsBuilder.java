package com.evrovan.wallpaper.image.loader;

import android.graphics.Bitmap;

import com.evrovan.wallpaper.widgets.RoundedBitmapDisplayer;

public class ImageOptionsBuilder {
    private final ImageOptions options = new ImageOptions();

    /**
     * Shown while the image loads.
     */
    public ImageOptionsBuilder showImageOnLoading(int imageRes) {
        options.loadingImage = imageRes;
        return this;
    }

    /**
     * Shown for an empty address.
     */
    public ImageOptionsBuilder showImageForEmptyUri(int imageRes) {
        options.emptyImage = imageRes;
        return this;
    }

    /**
     * Shown when the image can't be loaded.
     */
    public ImageOptionsBuilder showImageOnFail(int imageRes) {
        options.failImage = imageRes;
        return this;
    }

    public ImageOptionsBuilder cacheInMemory() {
        options.cacheInMemory = true;
        return this;
    }

    /**
     * Keeps downloaded images in the cache directory.
     */
    public ImageOptionsBuilder cacheOnDisk() {
        options.cacheOnDisk = true;
        return this;
    }

    public ImageOptionsBuilder bitmapConfig(Bitmap.Config config) {
        options.bitmapConfig = config;
        return this;
    }

    public ImageOptionsBuilder displayer(RoundedBitmapDisplayer displayer) {
        options.displayer = displayer;
        return this;
    }

    public ImageOptions build() {
        return options;
    }
}
