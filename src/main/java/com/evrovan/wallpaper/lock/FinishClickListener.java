/*
 * Click handler that closes the pattern screen, with the result code chosen by the activity's
 * mode.
 */
package com.evrovan.wallpaper.lock;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
	final SetOrVerifyPatternActivity activity;

	FinishClickListener(SetOrVerifyPatternActivity setorverifypatternactivity) {
		activity = setorverifypatternactivity;
	}

	@Override
	public void onClick(View view) {
		if (activity.mode == 0) {
			activity.setResult(2);
		} else if (activity.mode == 1) {
			activity.setResult(4);
		}
		// Any mode other than 0 or 1 finishes without setting a result code here.
		activity.finish();
	}
}
