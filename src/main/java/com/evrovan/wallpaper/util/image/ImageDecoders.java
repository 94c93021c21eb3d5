/*
 * The type is ignored, and every call returns a new ImageDecoder.
 */
package com.evrovan.wallpaper.util.image;

/**
 * Gives the decoder for a kind of source; 0 is an image file, the only kind there is.
 */
public class ImageDecoders {

    public static ImageDecoder getDecoder(int type) {
        return new ImageDecoder();
    }
}
