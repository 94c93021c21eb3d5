/*
 * Used by WallpaperListLoader.getPictures. Passing b before a to Long.compare reverses the natural
 * order, and files with equal times compare as 0.
 */
package com.evrovan.wallpaper.imagemanager;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by their last change, newest first.
 */
class NewestFirstComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
