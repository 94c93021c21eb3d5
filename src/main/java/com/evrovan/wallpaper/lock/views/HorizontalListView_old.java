/*
 * Scrolling is kept as a target offset, nextX, which onScroll, onFling and setSelection change
 * under the view's lock before asking for a layout. onLayout turns the difference from the last
 * laid-out offset into dx. It then drops children that dx would push fully off screen, builds new
 * ones from the adapter to fill the gaps, and lays every child out shifted by dx. Item views are
 * always made fresh, with no convertView.
 */
package com.evrovan.wallpaper.lock.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * The older horizontal list: it holds only the item views on screen, adding them at an edge as
 * the strip scrolls in and dropping them as they leave. Child i shows position
 * leftViewIndex + 1 + i.
 */
public class HorizontalListView_old extends AdapterView<ListAdapter> {
    ListAdapter adapter;
    /**
     * rightViewIndex is the next position to add on the right, so the children cover positions
     * leftViewIndex + 1 through rightViewIndex - 1.
     */
    int leftViewIndex = -1;
    private int rightViewIndex = 0;
    /**
     * When true, the next layout rebuilds all children at the current scroll position and then
     * clears this flag.
     */
    boolean dataChanged = false;
    AdapterView.OnItemClickListener onItemClickListener;
    AdapterView.OnItemLongClickListener onItemLongClickListener;
    AdapterView.OnItemSelectedListener onItemSelectedListener;
    /** Scroll position laid out last, and the one to lay out next, in pixels from the start. */
    private int currentX;
    private int nextX;
    /**
     * This bound stays unlimited until the last item has been added and its right edge is known.
     */
    private int maxX = Integer.MAX_VALUE;
    /** Left edge of the first child, relative to this view. */
    private int displayOffset = 0;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private DataSetObserver dataObserver = new HorizontalListDataObserver(this);

    public HorizontalListView_old(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
        reset();
    }

    /**
     * Back to the first item with no views, as for a new adapter.
     */
    synchronized void reset() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        // The InLayout variant is used because reset also runs inside onLayout when the data has
        // changed.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        // The adapter must not be null here, since it is used without a check.
        this.adapter.registerDataSetObserver(dataObserver);
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls an item on screen to the left edge; other positions are ignored.
     */
    @Override
    public void setSelection(int position) {
        // Example: leftViewIndex 2 and position 5 give child index 2; if that child's left is 150,
        // nextX grows by 150, so it lands on the left edge.
        int index = position - leftViewIndex - 1;
        if (index >= 0 && index < getChildCount()) {
            synchronized (this) {
                nextX += getChildAt(index).getLeft();
            }
            requestLayout();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children see the event first, and the gesture detector then sees every event too, so a
        // drag scrolls the list even when it starts on a clickable item.
        boolean handled = super.dispatchTouchEvent(event);
        return gestureDetector.onTouchEvent(event) || handled;
    }

    boolean onDown(MotionEvent e) {
        // A touch stops any fling in progress; returning true keeps the rest of the gesture coming
        // to this view.
        scroller.forceFinished(true);
        return true;
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // Velocity is negated because a leftward fling has negative velocity but must raise
            // nextX; the fling stays within 0 to maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (this) {
            // distanceX is positive when the finger moves left, which scrolls toward later items.
            nextX += (int) distanceX;
        }
        requestLayout();
        return true;
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // The items are built again at the same scroll position.
            int oldX = currentX;
            reset();
            nextX = oldX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // Example: currentX 100 and nextX 130 give dx -30, which moves every child 30 px left.
        // Removal and adding both test positions with dx added, before positionItems applies it.
        int dx = currentX - nextX;
        removeHiddenItems(dx);
        addVisibleItems(dx);
        positionItems(dx);
        // currentX is updated only after addVisibleItems, because its maxX sum needs the old
        // offset.
        currentX = nextX;
        if (!scroller.isFinished()) {
            post(new LayoutRequestRunner(this));
        }
    }

    private void addItem(View child, int index) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Passing preventRequestLayout as true keeps the add from asking for another layout while
        // this one is running.
        addViewInLayout(child, index, params, true);
        child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), 0, params.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST), 0, params.height));
    }

    private void addVisibleItems(int dx) {
        // edge is the right end of the last child in pre-shift coordinates, which is why it is
        // tested with dx added.
        int edge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : 0;
        while (edge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, null, this);
            addItem(child, -1);
            edge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // The last item is in: the strip cannot scroll past its right edge.
                maxX = Math.max(0, currentX + edge - getWidth());
            }
            rightViewIndex++;
        }
        edge = getChildCount() > 0 ? getChildAt(0).getLeft() : 0;
        while (edge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, null, this);
            addItem(child, 0);
            edge -= child.getMeasuredWidth();
            leftViewIndex--;
            // Moving displayOffset left by the new child's width keeps the children already shown
            // in their places.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeHiddenItems(int dx) {
        View child = getChildAt(0);
        // A child whose right edge would be at or left of 0 after the shift is dropped, and
        // displayOffset moves right by its width so the next child starts where it did.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // On the right, a child whose left edge would be at or past the view's width is dropped,
        // and its position goes back to rightViewIndex.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // dx is applied once, to the first child's left; the other children follow edge to
            // edge at their measured widths, all at the top.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
    }
}
