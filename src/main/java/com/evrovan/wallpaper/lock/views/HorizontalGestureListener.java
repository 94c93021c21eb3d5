/*
 * Gesture listener for HorizontalListView_old. Down, fling and scroll go straight to the list,
 * while long presses and confirmed single taps become item callbacks. For those two, it walks the
 * visible children and hit-tests the touch in screen coordinates. The first child that contains
 * the touch gives the adapter position leftViewIndex + 1 + child index, which is also passed to
 * getItemId.
 */
package com.evrovan.wallpaper.lock.views;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView_old listView;

    HorizontalGestureListener(HorizontalListView_old view) {
        this.listView = view;
    }

    /**
     * Uses raw screen coordinates against the view's on-screen bounds, so parent offsets and
     * scrolling do not matter. A child at screen x 100 with width 50 contains raw x from 100 up to
     * 149, since the right edge is excluded.
     */
    private boolean isTouchInView(MotionEvent event, View view) {
        Rect viewBounds = new Rect();
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);

        int left = xy[0];
        int right = left + view.getWidth();
        int top = xy[1];
        int bottom = top + view.getHeight();

        viewBounds.set(left, top, right, bottom);

        return viewBounds.contains((int) event.getRawX(), (int) event.getRawY());
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return this.listView.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int childCount = this.listView.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = this.listView.getChildAt(i);
            if (isTouchInView(e, child)) {
                if (this.listView.onItemLongClickListener != null) {
                    // With leftViewIndex -1, the first visible child is position 0; with 4, child
                    // 2 is position 7.
                    this.listView.onItemLongClickListener.onItemLongClick(this.listView, child, (this.listView.leftViewIndex + 1) + i, this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
                }
                // Stops at the first hit even when no listener is set, so two overlapping children
                // never both get the press.
                return;
            }
            i++;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return this.listView.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        int i = 0;
        while (i < this.listView.getChildCount()) {
            View child = this.listView.getChildAt(i);
            if (isTouchInView(e, child)) {
                if (this.listView.onItemClickListener != null) {
                    this.listView.onItemClickListener.onItemClick(this.listView, child, this.listView.leftViewIndex + 1 + i, this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
                }
                // Selection is reported right after the click, for the same child and position.
                if (this.listView.onItemSelectedListener != null) {
                    this.listView.onItemSelectedListener.onItemSelected(this.listView, child, this.listView.leftViewIndex + 1 + i, this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
                }
                return true;
            }
            i++;
        }
        // Returns true even when no child was hit, so every confirmed tap is consumed.
        return true;
    }
}
