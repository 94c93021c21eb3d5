/*
 * A mutable holder for one thumbnail's position, written and read through its field directly.
 */
package com.evrovan.wallpaper.mainUiMechanism;

/**
 * Tag of a thumbnail in a category list: the position of its wallpaper in the list, which the
 * preview opens on.
 */
class PreviewItem {
    int index;
}
