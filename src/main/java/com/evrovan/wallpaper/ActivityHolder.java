/*
 * Keeps one Activity in a volatile static field, so each thread reads the latest one set; it is
 * null until set.
 */
package com.evrovan.wallpaper;

import android.app.Activity;

/*
 *
 * 全局获取当前的Activity
 */
class ActivityHolder {
	private static volatile Activity currentActivity;

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

}
