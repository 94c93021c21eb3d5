/*
 * Runnable that either relaunches BlankActivity or hides the lock view, depending on
 * BlankActivity's static state.
 */
package com.evrovan.wallpaper.lock;

import android.content.Context;
import android.content.Intent;

import com.evrovan.wallpaper.lock.views.LockViewManager;

class StartBlankActivityRunnable implements Runnable {
	final BlankActivity activity;

	StartBlankActivityRunnable(BlankActivity blankactivity) {
		activity = blankactivity;
	}

	@Override
	public void run() {
		// States 0 and 1 start a new BlankActivity from the application context with the given
		// flags; any other state hides the LockViewManager view.
		if (BlankActivity.state == 0 || BlankActivity.state == 1) {
			Context context = activity.getApplicationContext();
			Intent intent = new Intent(context, BlankActivity.class);
			intent.addFlags(0x10808000);
			context.startActivity(intent);
		} else {
			LockViewManager.getInstance().hide();
		}
	}
}
