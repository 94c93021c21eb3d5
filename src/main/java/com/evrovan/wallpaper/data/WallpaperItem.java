/*
 * Serializable so that item lists can be cached in files with WallpaperList; the thumbnail address
 * is the list's root site followed by fileName.
 */
package com.evrovan.wallpaper.data;

import java.io.Serializable;

/**
 * 壁纸列表中的一张壁纸
 */
public class WallpaperItem implements Serializable {
    public String id;
    /**
     * Thumbnail file name, relative to the list's root site.
     */
    public String fileName;
    public String acValue;
    public String aeValue;
    /**
     * Aspect ratio of the image.
     */
    public float ratio;
}
