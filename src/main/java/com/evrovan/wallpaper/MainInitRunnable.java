/*
 * Runs the main activity's setup in a fixed order: prepareData, then initViews, then loadContent.
 */
package com.evrovan.wallpaper;

class MainInitRunnable implements Runnable {

	final MainActivity activity;

	MainInitRunnable(MainActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void run() {
		activity.prepareData();
		activity.initViews();
		activity.loadContent();
	}

}
