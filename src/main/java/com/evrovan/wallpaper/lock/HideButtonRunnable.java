/*
 * Runnable posted by showPanel that hides the show button once the panel is back.
 */
package com.evrovan.wallpaper.lock;

import android.view.View;

class HideButtonRunnable implements Runnable {
	final SkinListFragment fragment;

	HideButtonRunnable(SkinListFragment skinlistfragment) {
		fragment = skinlistfragment;
	}

	@Override
	public void run() {
		fragment.showButton.setVisibility(View.INVISIBLE);
	}
}
