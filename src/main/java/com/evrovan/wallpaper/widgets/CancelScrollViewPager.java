/*
 * A single flag gates both touch paths of the ViewPager.
 */
package com.evrovan.wallpaper.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping between pages can be switched off; the pages still get their touches.
 */
public class CancelScrollViewPager extends ViewPager {
    private boolean canScroll = true;

    public CancelScrollViewPager(Context context) {
        super(context);
    }

    public CancelScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With swiping off, the pager never intercepts, so every gesture goes on to the page's
        // views.
        return canScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuiting keeps the ViewPager from seeing the event at all, so it neither drags
        // nor flings; touches that reach it are reported as not consumed.
        return canScroll && super.onTouchEvent(event);
    }
}
