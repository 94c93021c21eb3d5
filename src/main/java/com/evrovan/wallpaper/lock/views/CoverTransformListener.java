/*
 * CoverView holds at most one of these; CameraCoverTransformListener restores the lock views on
 * both outcomes.
 */
package com.evrovan.wallpaper.lock.views;

/**
 * Follows the cover's closing animation: it ends when the cover opened fully and is cancelled
 * when it falls back.
 */
public interface CoverTransformListener {

    void onTransformStart();

    void onTransformCancel();

    void onTransformEnd();
}
