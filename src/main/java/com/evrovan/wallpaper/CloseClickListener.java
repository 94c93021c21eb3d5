/*
 * Handles the close control of the push web page. It logs event 110 with the push URL unless
 * enterType is 3, then leaves in a way chosen by enterType. Type 0 always reopens the main screen.
 * Type 1 reopens it only when the application counts no activities and the static returnToMain
 * flag is set, then clears that flag so it happens once. Type 3 finishes with a slide-out
 * transition.
 */
package com.evrovan.wallpaper;

import android.content.Intent;
import android.view.View;

import com.evrovan.wallpaper.util.StatisticsManager;

class CloseClickListener implements View.OnClickListener
{
	final PushWebViewActivity activity;

	CloseClickListener(PushWebViewActivity parent)
	{
		activity = parent;
	}

	@Override
	public void onClick(View v)
	{
		// Type 3 pages come from gameInfo rather than pushMessage, so there is no push URL to log.
		if (activity.enterType != 3)
		{
			StatisticsManager
					.getInstance().addInfo(
							110,
							activity.pushMessage.getUrl());
		}

		switch (activity.enterType)
		{
		case 0:
		{
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
		case 1:
			if (((WallpaperApplication) activity
					.getApplicationContext()).activityCount == 0
					&& PushWebViewActivity.returnToMain)
			{
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				((WallpaperApplication) activity
						.getApplicationContext()).addActivity(activity);
				activity.finish();

				PushWebViewActivity.returnToMain = false;
			}
			activity.finish();
			break;
		case 2:
			activity.finish();
			break;
		case 3:
			activity.finish();
			if (activity.enterType == 3)
			{
				activity.overridePendingTransition(
						android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}
			break;
		default:
			activity.finish();
			break;
		}
	}
}
