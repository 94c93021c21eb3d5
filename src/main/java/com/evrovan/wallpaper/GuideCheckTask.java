/*
 * Decides off the main thread whether to show the input-method guide screen, then opens it on the
 * main thread with a slide-in animation. Showing it records the view through markGuideShown and
 * increments the stored guide count, which limits later showings.
 */
package com.evrovan.wallpaper;

import android.content.Intent;
import android.os.AsyncTask;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.util.FeatureFlags;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.util.WallpaperConfig;

class GuideCheckTask extends AsyncTask<Void, Void, Boolean>
{
	final MainActivity activity;

	GuideCheckTask(MainActivity parent)
	{
		activity = parent;
	}

	protected Boolean shouldShowGuide(Void... arg0)
	{
		WallpaperConfig config = WallpaperConfig.getInstance();
		int guideCount = config.getInputMethodGuideCount();
		String channelCode = UiUtils.getChannelCode(activity);
		// && binds tighter than ||. The guide shows when the count is 0 on channel "0064". It also
		// shows when the count is under 3, shurufaGuideFlag is 1 and isShurufaInstalled is false.
		// For example, a count of 1 on that channel with the flag at 0 gives false.
		boolean shouldShowGuide = (guideCount == 0 && "0064".equals(channelCode))
									|| guideCount < 3
									&& FeatureFlags.shurufaGuideFlag == 1 && !activity.isShurufaInstalled();
		if (shouldShowGuide)
		{
			activity.markGuideShown();
			WallpaperConfig.getInstance().increaseInputMethodGuideCount();
		}

		return shouldShowGuide;
	}

	protected void openGuide(Boolean guide)
	{
		super.onPostExecute(guide);
		if (guide)
		{
			Intent intent = new Intent(activity, ShurufaGuideActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.in_to_show, R.anim.stay);
		}
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		return shouldShowGuide(params);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		openGuide(result);
	}
}
