/*
 * Click handler that removes the guide overlay; GONE also frees the overlay's layout space.
 */
package com.evrovan.wallpaper.lock;

import android.view.View;

class HideViewClickListener implements android.view.View.OnClickListener {
	final SetOrVerifyPatternActivity activity;

	HideViewClickListener(SetOrVerifyPatternActivity setorverifypatternactivity) {
		activity = setorverifypatternactivity;
	}

	@Override
	public void onClick(View view) {
		activity.guideView.setVisibility(View.GONE);
	}
}
