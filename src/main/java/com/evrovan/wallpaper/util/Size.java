/*
 * Holds a mutable width and height; note that the constructor takes width first.
 */
package com.evrovan.wallpaper.util;

public class Size
{
    public int height;
    public int width;

    public Size(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
