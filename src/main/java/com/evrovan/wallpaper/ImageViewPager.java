/*
 * ViewPager that records the x of each ACTION_DOWN and of the latest event it sees, in both the
 * intercept path and the touch path. It forwards page selection to the ImagePagerAdapter given
 * through setImagePagerAdapter.
 */
package com.evrovan.wallpaper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The preview's pager. It tells its adapter which page is selected and remembers which way the
 * last drag went.
 */
public class ImageViewPager extends ViewPager {
    private ImagePagerAdapter imageAdapter;
    private float downX;
    private float lastX;

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Use this rather than setAdapter alone, since setCurSel reaches the adapter only through
     * imageAdapter.
     */
    public void setImagePagerAdapter(ImagePagerAdapter adapter) {
        imageAdapter = adapter;
        setAdapter(adapter);
    }

    /**
     * Marks the page at position as the current one; the adapter then treats the other pages as
     * the ones to reset or reload.
     */
    public void setCurSel(int position) {
        imageAdapter.setCurrentPosition(position);
    }

    /**
     * @return true when the last drag pulled toward a next page, i.e. the finger moved left
     */
    public boolean isAtLastPage() {
        // Example: a press at x 500 last seen at x 300 gives true; a tap with no movement gives
        // false.
        return lastX < downX;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Tracking in both paths keeps lastX current whether or not the pager has taken over the
        // gesture.
        track(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return super.onTouchEvent(ev);
    }

    private void track(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        lastX = ev.getX();
    }
}
