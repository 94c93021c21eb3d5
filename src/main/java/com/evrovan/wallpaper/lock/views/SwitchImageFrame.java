/*
 * Holds a WpSwitchImageView together with four edge coordinates: left, top, right and bottom.
 */
package com.evrovan.wallpaper.lock.views;

class SwitchImageFrame {
    final WpSwitchImageView imageView;
    int bottom;
    int left;
    int right;
    int top;

    SwitchImageFrame(WpSwitchImageView imageView) {
        this.imageView = imageView;
    }
}
