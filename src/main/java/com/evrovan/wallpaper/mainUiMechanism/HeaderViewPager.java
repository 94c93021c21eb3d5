/*
 * track runs on every event from both the intercept and the touch path, so the flag is kept
 * whether or not the pager has taken the gesture yet; the paging itself stays with ViewPager.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The banner pager of the home list. It keeps whether a finger is dragging it sideways, so the
 * banner does not move on by itself meanwhile and the list leaves the gesture to it.
 */
public class HeaderViewPager extends ViewPager {
    private boolean dragging;
    private float downX;
    private float downY;

    public HeaderViewPager(Context context) {
        super(context);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * A touch counts as a drag from its start until it ends or turns out to be a vertical move.
     */
    private void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // A touch is presumed a drag from its first contact, before any sideways movement.
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Compared with the down point, not the last move: down at (100,100), move to
                // (110,130) gives 30 > 10, so the drag ends, and nothing sets it back until the
                // next down.
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
    }
}
