/*
 * Touch handler that collapses the skin panel as soon as a finger goes down on the watched view.
 */
package com.evrovan.wallpaper.lock;

import android.view.MotionEvent;
import android.view.View;

class HidePanelTouchListener implements android.view.View.OnTouchListener {
	final SetOrVerifyPatternActivity activity;

	HidePanelTouchListener(SetOrVerifyPatternActivity setorverifypatternactivity) {
		activity = setorverifypatternactivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		switch (motionevent.getAction()) {
		default:
			break;

		// Action 0 is MotionEvent.ACTION_DOWN, and moves and ups are ignored.
		case 0:
			activity.skinListFragment.hidePanel();
			break;
		}
		// Returning false lets the view still receive and handle the touch itself.
		return false;
	}
}
