/*
 * Click handler for the edit-done control: it hides the control (INVISIBLE keeps its layout space)
 * and takes the skin list out of edit mode.
 */
package com.evrovan.wallpaper.lock;

import android.view.View;

class ExitEditModeClickListener implements android.view.View.OnClickListener {
	final SetOrVerifyPatternActivity activity;

	ExitEditModeClickListener(SetOrVerifyPatternActivity setorverifypatternactivity) {
		activity = setorverifypatternactivity;
	}

	@Override
	public void onClick(View view) {
		activity.editDoneView.setVisibility(View.INVISIBLE);
		activity.skinListFragment.exitEditMode();
	}
}
