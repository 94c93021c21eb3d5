/*
 * Click handler that collapses the skin panel through the fragment's hidePanel.
 */
package com.evrovan.wallpaper.lock;

import android.view.View;

class HidePanelClickListener implements android.view.View.OnClickListener {
	final SetOrVerifyPatternActivity activity;

	HidePanelClickListener(SetOrVerifyPatternActivity setorverifypatternactivity) {
		activity = setorverifypatternactivity;
	}

	@Override
	public void onClick(View view) {
		// hidePanel does nothing when the panel is already hidden, so repeated clicks change
		// nothing.
		activity.skinListFragment.hidePanel();
	}
}
