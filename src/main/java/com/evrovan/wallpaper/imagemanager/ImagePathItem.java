/*
 * Data holder for one storage where the wallpaper folder can live. StorageUtils fills in its
 * fields.
 */
package com.evrovan.wallpaper.imagemanager;

import java.io.File;

/**
 * A storage where the wallpaper folder can live (StorageUtils.getImageFolderItems).
 */
public class ImagePathItem {
    /** 0 the primary storage, 1 the secondary card. */
    public int type;
    public String label;
    public String rootPath;
    public File dir;
    public String path;
    public String wallpaperPath;
    /** Whether this is the storage saved as the image path. */
    public boolean selected;
}
