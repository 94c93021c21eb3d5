/*
 * Runnable posted at the end of hidePanel: it hides the skin strip and shows the button that
 * reopens it.
 */
package com.evrovan.wallpaper.lock;

import android.view.View;

class ShowButtonRunnable implements Runnable {
	final SkinListFragment fragment;

	ShowButtonRunnable(SkinListFragment skinlistfragment) {
		fragment = skinlistfragment;
	}

	@Override
	public void run() {
		fragment.skinList.setVisibility(View.INVISIBLE);
		fragment.showButton.setVisibility(View.VISIBLE);
	}
}
