package com.evrovan.wallpaper.image.loader;

import android.graphics.Bitmap;

import com.evrovan.wallpaper.widgets.RoundedBitmapDisplayer;

/**
 * How ImageFetcher shows one kind of image; made by ImageOptionsBuilder. Image ids of 0 show
 * nothing.
 */
public class ImageOptions {
    int loadingImage;
    int emptyImage;
    int failImage;
    boolean cacheInMemory;
    boolean cacheOnDisk;
    Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    RoundedBitmapDisplayer displayer;
}
