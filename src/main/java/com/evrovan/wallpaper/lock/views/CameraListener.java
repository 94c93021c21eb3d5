/*
 * CameraImageView calls these in order: shown on press, moved on each drag step, hidden on
 * release.
 */
package com.evrovan.wallpaper.lock.views;

/**
 * Drag of the camera button: pressed, moved, released (open true when dragged far enough).
 */
public interface CameraListener {

    void onCameraShown();

    void onCameraHidden(boolean open);

    void onCameraMoved();
}
