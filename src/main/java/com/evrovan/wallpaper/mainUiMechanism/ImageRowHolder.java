/*
 * Plain package-private fields with no logic; whoever builds the row fills them.
 */
package com.evrovan.wallpaper.mainUiMechanism;

/**
 * The two thumbnails of a list row, kept as the row view's tag.
 */
class ImageRowHolder {
    ThumbnailImageView leftImage;
    ThumbnailImageView rightImage;
}
