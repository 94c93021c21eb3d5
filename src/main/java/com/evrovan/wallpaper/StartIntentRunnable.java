/*
 * Runs on the UI thread: starts the intent built by SplashDelayRunnable, then finishes that
 * runnable's launch activity.
 */
package com.evrovan.wallpaper;

import android.content.Intent;

class StartIntentRunnable implements Runnable {

	final SplashDelayRunnable parent;
	final Intent intent;

	StartIntentRunnable(SplashDelayRunnable parent, Intent intent) {
		super();

		this.parent = parent;
		this.intent = intent;
	}

	@Override
	public void run() {
		parent.activity.startActivity(intent);
		parent.activity.finish();
		
		return;
	}

}
