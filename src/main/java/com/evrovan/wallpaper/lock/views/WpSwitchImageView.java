/*
 * Button that the user drags sideways. DOWN reports onCoverShown, each MOVE shifts the view by the
 * finger's step and reports onCoverMoved, and UP or CANCEL snaps it back to marginLeft and reports
 * onCoverHidden with whether it was pulled far enough. While LockTouchState's transition state is
 * anything but -1, the drag is skipped and ImageView handles the event. setActionListener must be
 * called before any touch, because every path after that check calls the listener.
 */
package com.evrovan.wallpaper.lock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class WpSwitchImageView extends ImageView {

	private CoverStateCallback actionListener;
    private float downX;
    private float downY;
    private int startWidth;
    private int marginLeft;
    private int marginBottom;
    /**
     * Scratch frame reused on each MOVE to compute the new position.
     */
    private SwitchImageFrame bounds = new SwitchImageFrame(this);

	public WpSwitchImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public WpSwitchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public WpSwitchImageView(Context context) {
		super(context);
	}

	public void setActionListener(CoverStateCallback actionListener) {
		this.actionListener = actionListener;
	}

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    /**
     * Shifts the frame horizontally and keeps its left edge from going below marginLeft; at left
     * 10 with marginLeft 0, a delta of -30 is cut to -10.
     */
    private void moveBounds(float deltaX, float deltaY, SwitchImageFrame bounds) {
        float offsetX = deltaX;
        if (bounds.left + deltaX < marginLeft) {
            offsetX = marginLeft - bounds.left;
        }

        bounds.left += offsetX;
        bounds.right += offsetX;
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
        if (LockTouchState.getTransitionState() != -1) {
			return super.onTouchEvent(event);
		}
		
		boolean doAction = true;
        int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Marks button 1 as active, so LockViewGroup.isSwipeStart does not treat this drag as
			// a page swipe.
			LockTouchState.setActiveButton(1);
			downX = event.getRawX();
			downY = event.getRawY();
            // Width at touch-down, used to restore the original size when the button snaps back.
            startWidth = getWidth();
			actionListener.onCoverShown();
			return doAction;
        case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			LockTouchState.setActiveButton(-1);
			downX = 0;
			downY = 0;
            // The action counts when the right edge ends past 30% of the display width, which is
            // 324 px on a 1080-px display. The flag is read before the view is laid out back at
            // marginLeft.
            doAction = getRight() > getContext().getResources().getDisplayMetrics().widthPixels * 0.3f;
            layout(marginLeft, getTop(), marginLeft + startWidth, getBottom());
			actionListener.onCoverHidden(doAction);
			doAction = true;
			break;
		case MotionEvent.ACTION_MOVE:
            float x = event.getRawX();
            float y = event.getRawY();

            bounds.left = getLeft();
            bounds.top = getTop();
            bounds.right = getRight();
            bounds.bottom = getBottom();

            float deltaX = x - downX;
            float deltaY = y - downY;

            moveBounds(deltaX, deltaY, bounds);

			layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
            // The origin moves to the current point, so each MOVE applies only the step since the
            // previous event.
            downX = x;
            downY = y;

            actionListener.onCoverMoved();
			doAction = true;
			break;
        default:
            break;
        }
		
		// The result combines ImageView's own handling with doAction, which is true on every path
		// that reaches this line.
		doAction = super.onTouchEvent(event) && doAction;
		return doAction;
	}
}
