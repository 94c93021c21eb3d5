/*
 * Waits three seconds. If WelcomeFetchRunnable has not set activityInfo by then, waits up to three
 * more seconds. It then builds the main intent and starts it on the UI thread, which also finishes
 * the splash.
 */
package com.evrovan.wallpaper;

import android.content.Intent;

class SplashDelayRunnable implements Runnable {

	final LaunchActivity activity;

	SplashDelayRunnable(LaunchActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(3000);// 暂停一下显示启动画面
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}

		// activityInfo is checked under the same ActivityInfo.class lock that WelcomeFetchRunnable
		// notifies on, so a result set before this point skips the wait.
		synchronized (ActivityInfo.class) {
			if (activity.activityInfo == null) {
				try {
					ActivityInfo.class.wait(3000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}

		Intent mainIntent = activity.createMainIntent();
		activity.runOnUiThread(new StartIntentRunnable(this, mainIntent));
		return;
	}

}
