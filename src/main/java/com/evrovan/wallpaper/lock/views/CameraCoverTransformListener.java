/*
 * A one-shot listener for the cover's transformation: on either outcome it first detaches itself
 * from the cover, then fades the lock views back in and sets the transition state to -1, which
 * lets CameraImageView take drags again.
 */
package com.evrovan.wallpaper.lock.views;

/**
 * Restores the views OpenCoverListener fades out: info, switch and background.
 */
class CameraCoverTransformListener implements CoverTransformListener {
    final LockViewGroup group;

    CameraCoverTransformListener(LockViewGroup group) {
        this.group = group;
    }

    @Override
    public void onTransformStart() {
    }

    @Override
    public void onTransformCancel() {
        this.group.coverView.setUITransformationListener(null);
        this.group.fadeIn(this.group.infoLayout, 0.0f, 1.0f, 200L);
        this.group.fadeIn(this.group.switchView, 0.0f, 1.0f, 200L);
        this.group.fadeIn(this.group.bkgView, 0.5f, 1.0f, 200L);
        LockTouchState.setTransitionState(-1);
    }

    @Override
    public void onTransformEnd() {
        this.group.coverView.setUITransformationListener(null);
        this.group.fadeIn(this.group.infoLayout, 0.0f, 1.0f, 200L);
        this.group.fadeIn(this.group.switchView, 0.0f, 1.0f, 200L);
        // With zero duration, the background comes back at once after a full opening, while a
        // cancel fades it in over 200 ms.
        this.group.fadeIn(this.group.bkgView, 0.5f, 1.0f, 0L);
        LockTouchState.setTransitionState(-1);
        // Ending, unlike cancelling, also reports onCancel to the action listener.
        this.group.actionListener.onCancel();
    }
}
