/*
 * Uses the owner and onPreviewClick inherited from PreviewImageActionListener: shrinking and a
 * finished action take the same path, while enlarging only clears the owner's pendingAction flag.
 */
package com.evrovan.wallpaper.mainUiMechanism;

/**
 * The preview's listener of detail-mode steps: once the picture has shrunk, or at once where
 * there is no detail mode, it opens full screen on the desktop.
 */
class ImageActionHandler extends PreviewImageActionListener {

    ImageActionHandler(ImagePreviewFragment owner) {
        super(owner);
    }

    @Override
    public void onShrink() {
        onPreviewClick();
    }

    /**
     * The picture is big again: no detail mode to come back to.
     */
    @Override
    public void onEnlarge() {
        owner.pendingAction = false;
    }

    @Override
    public void onActionDone() {
        onPreviewClick();
    }
}
