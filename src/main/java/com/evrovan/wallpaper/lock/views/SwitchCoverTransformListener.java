/*
 * Handles the end of a cover transformation on coverView. On either cancel or end it detaches
 * itself, fades the lock's views back in and marks in LockTouchState that no transition is
 * running. Only a completed transformation moves the cover's bitmap into the background view.
 */
package com.evrovan.wallpaper.lock.views;

/**
 * Restores the views CoverStateListener faded out: info, camera and background.
 */
class SwitchCoverTransformListener implements CoverTransformListener {
    final LockViewGroup group;

    SwitchCoverTransformListener(LockViewGroup group) {
        this.group = group;
    }

    @Override
    public void onTransformStart() {
    }

    @Override
    public void onTransformCancel() {
        // Detaches itself before restoring the faded views.
        this.group.coverView.setUITransformationListener(null);
        // Info and camera start from fully transparent, while the background starts from half
        // opacity.
        this.group.fadeIn(this.group.infoLayout, 0.0f, 1.0f, 200L);
        this.group.fadeIn(this.group.cameraView, 0.0f, 1.0f, 200L);
        this.group.fadeIn(this.group.bkgView, 0.5f, 1.0f, 200L);
        // -1 reopens page swipes, which the lock view allows only when no transition runs.
        LockTouchState.setTransitionState(-1);
    }

    @Override
    public void onTransformEnd() {
        this.group.coverView.setUITransformationListener(null);
        // The bitmap is copied to the background and saved before clearBitmap empties the cover.
        // onPatternStart fires only when a bitmap existed.
        if (this.group.coverView.hasBitmap()) {
            this.group.bkgView.setBitmap(this.group.coverView.getBitmap());
            this.group.bkgView.saveBkg(this.group.coverView.getBitmap());
            this.group.coverView.clearBitmap();
            this.group.actionListener.onPatternStart();
        }
        // Info and camera get the same 200 ms fades as on cancel.
        this.group.fadeIn(this.group.infoLayout, 0.0f, 1.0f, 200L);
        this.group.fadeIn(this.group.cameraView, 0.0f, 1.0f, 200L);
        // On end the background snaps back with zero duration, while cancel fades it over 200 ms.
        this.group.fadeIn(this.group.bkgView, 0.5f, 1.0f, 0L);
        LockTouchState.setTransitionState(-1);
    }
}
