/*
 * Drives the cover for the camera. Showing sets camera type, anchors at the camera view's left
 * edge, fades the info, switch and background views, and sets transitioning. Hiding clears the
 * flag, sets transition state 2, uses the camera transform listener and hides the cover. Moving
 * follows the camera view's left edge.
 */
package com.evrovan.wallpaper.lock.views;

class OpenCoverListener implements CameraListener {
    final LockViewGroup group;

    OpenCoverListener(LockViewGroup group) {
        this.group = group;
    }

    @Override
    public void onCameraShown() {
        this.group.coverView.setType(CoverView.TYPE_CAMERA);
        int rotation = group.cameraView.getLeft();
        this.group.coverView.setAnchor(rotation);
        this.group.fadeOut(this.group.infoLayout, 1.0f, 0.0f, 200L);
        this.group.fadeOut(this.group.switchView, 1.0f, 0.0f, 200L);
        this.group.fadeOut(this.group.bkgView, 1.0f, 0.5f, 200L);
        LockFlags.transitioning = true;
    }

    @Override
    public void onCameraHidden(boolean cover) {
        LockFlags.transitioning = false;
        LockTouchState.setTransitionState(2);
        this.group.coverView.setUITransformationListener(this.group.cameraTransformListener);
        this.group.coverView.hide(cover);
    }

    @Override
    public void onCameraMoved() {
        int left = this.group.cameraView.getLeft();
        this.group.coverView.moveAnchor(left);
    }
}
