/*
 * Immutable pair, built once and only read through its getters; SourceCountRunnable keeps the
 * items whose count is above 0.
 */
package com.evrovan.wallpaper.imagemanager;

/**
 * One local wallpaper list: its source type (the ordinal of its WallpaperListType) and how many
 * wallpapers it holds.
 */
public class SourceItem {
    private final int type;
    private final int count;

    public SourceItem(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
