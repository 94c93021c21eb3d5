/*
 * The button is moved by calling layout() directly, without changing its layout params, and each
 * phase is reported to the CameraListener, which must be set before the first touch.
 * LockTouchState records which button is active and blocks drags while a transition runs.
 */
package com.evrovan.wallpaper.lock.views;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The camera button at the lock's bottom right. Dragged left it pulls the camera cover open;
 * released past 70% of the screen width from the left edge, the camera starts.
 */
public class CameraImageView extends ImageView {

    private CameraListener actionListener;
    private float lastX;
    /**
     * The width taken on press keeps the button's size the same while it is moved.
     */
    private int restWidth;
    private int marginRight;
    private int marginBottom;

    public CameraImageView(Context context) {
        super(context);
    }

    public void setActionListener(CameraListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No drag while a cover transition is still running.
        if (LockTouchState.getTransitionState() != -1) {
            return super.onTouchEvent(event);
        }
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // This is the button's right edge at rest; its resting left edge is restRight - restWidth.
        int restRight = screenWidth - marginRight;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            LockTouchState.setActiveButton(2);
            lastX = event.getRawX();
            restWidth = getWidth();
            actionListener.onCameraShown();
            return true;
        case MotionEvent.ACTION_MOVE:
            // Only leftwards from the resting place.
            int left = Math.min(getLeft() + (int) (event.getRawX() - lastX), restRight - restWidth);
            layout(left, getTop(), left + restWidth, getBottom());
            lastX = event.getRawX();
            actionListener.onCameraMoved();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            LockTouchState.setActiveButton(-1);
            // This is taken before the snap back below, which would otherwise always read the
            // resting left. On a 1080 px screen the camera opens when the left edge is under 756.
            boolean open = getLeft() < screenWidth * 0.7f;
            layout(restRight - restWidth, getTop(), restRight, getBottom());
            actionListener.onCameraHidden(open);
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }
}
