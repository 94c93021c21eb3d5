/*
 * Only holds the file path that ImageDecoder passes to BitmapFactory.
 */
package com.evrovan.wallpaper.util.image;

/**
 * What to decode: the image file at path.
 */
public class DecodeOptions {
    public String path;
}
