/*
 * Runnable that starts GuideWindowActivity from the stored activity, passing the constructor's
 * type as the "showtype" extra and a fixed "guidetype" of 2.
 */
package com.evrovan.wallpaper.lock.utils;

import android.app.Activity;
import android.content.Intent;

import com.evrovan.wallpaper.lock.GuideWindowActivity;

final class GuideStarter implements Runnable{
		
		final Activity activity;
		final int type;
	 
		GuideStarter(Activity activity, int type) {
			this.activity = activity;
			this.type = type;
		}
		@Override
		public void run() {

			Intent intent = new Intent(activity, GuideWindowActivity.class);
			intent.putExtra("showtype", type);
			intent.putExtra("guidetype", 2);
			activity.startActivity(intent);
		}
	}
