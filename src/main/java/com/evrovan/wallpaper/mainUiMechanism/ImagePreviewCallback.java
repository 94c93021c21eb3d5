/*
 * A single method; the message string is all that is passed back.
 */
package com.evrovan.wallpaper.mainUiMechanism;

/**
 * Told when the library has taken a picture of the preview; the text closes the pending dialog.
 */
interface ImagePreviewCallback {
    void finishSave(String message);
}
