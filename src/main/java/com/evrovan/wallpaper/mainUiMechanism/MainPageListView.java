/*
 * A ListView that can be given the banner pager with setHeaderViewPager. On each intercept it asks
 * the pager whether it is dragging and, if so, declines to intercept, so the touch stays with the
 * pager. Without a pager it intercepts like any ListView.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The home list. While its banner header is dragged sideways the list does not take the gesture.
 */
public class MainPageListView extends ListView {
    private HeaderViewPager headerViewPager;

    public MainPageListView(Context context) {
        super(context);
    }

    public MainPageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderViewPager(HeaderViewPager pager) {
        headerViewPager = pager;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerViewPager != null && headerViewPager.isDragging()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
