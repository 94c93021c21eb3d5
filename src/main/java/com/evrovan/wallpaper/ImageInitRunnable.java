/*
 * Loads the splash image into the launch activity's launchImage through LaunchImageLoader, passing
 * it the application context.
 */
package com.evrovan.wallpaper;

import com.evrovan.wallpaper.imagemanager.LaunchImageLoader;

class ImageInitRunnable implements Runnable {

	final LaunchActivity activity;

	ImageInitRunnable(LaunchActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void run() {
		
		LaunchImageLoader.load(activity.getApplicationContext(), activity.launchImage);
		
		return;
	}

}
