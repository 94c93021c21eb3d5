/*
 * ImageOperator calls these hooks while a picture moves in and out of the small detail view.
 */
package com.evrovan.wallpaper.datumgr;

/**
 * Hears what happens to the picture in the preview's detail mode: the small picture was pressed
 * long or tapped, it has shrunk or grown back, or an action ended without the detail mode.
 */
public interface ImageActionListener {
    void onMessageClick();

    void onPreviewClick();

    void onShrink();

    void onEnlarge();

    void onActionDone();
}
