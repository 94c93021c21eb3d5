package com.evrovan.wallpaper.lock;

class HideButtonRunnable implements Runnable {
	final SkinListFragment fragment;

	HideButtonRunnable(SkinListFragment skinlistfragment) {
		fragment = skinlistfragment;
	}

	@Override
	public void run() {
		// Runs when the more button has slid back into place.
		fragment.showButton.setVisibility(4);
	}
}
