/*
 * Touch listener that hides the skin panel of SetOrVerifyPatternActivity when a touch begins.
 */
package com.evrovan.wallpaper.lock;

import android.view.MotionEvent;
import android.view.View;

/**
 * Slides the skin panel away as soon as drawing starts; the pattern view still gets the touch.
 */
class PatternTouchListener implements View.OnTouchListener {
    final LockPatternFragment fragment;

    PatternTouchListener(LockPatternFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the first touch of a gesture hides the panel; move and up events pass straight
        // through. getActivity() must be a SetOrVerifyPatternActivity, or the cast throws.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((SetOrVerifyPatternActivity) fragment.getActivity()).skinListFragment.hidePanel();
        }
        return false;
    }
}
