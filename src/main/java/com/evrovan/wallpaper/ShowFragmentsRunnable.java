/*
 * In one transaction, adds the main activity's left and right fragments to their containers.
 * Nothing is added once the activity is finishing.
 */
package com.evrovan.wallpaper;

import android.support.v4.app.FragmentTransaction;

import com.sdgg.gsdgasdgergrg.R;

class ShowFragmentsRunnable implements Runnable {

	final MainActivity activity;

	ShowFragmentsRunnable(MainActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			ft.add(R.id.left_content, activity.leftFragment);
			ft.add(R.id.right_content, activity.rightFragment);
			ft.commit();
		}
	}

}
