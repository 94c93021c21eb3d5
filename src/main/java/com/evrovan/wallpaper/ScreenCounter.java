/*
 * Counts activity creations and destructions into the application's activityCount, skipping
 * PushWebViewActivity, and ignores every other lifecycle event.
 */
package com.evrovan.wallpaper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps WallpaperApplication.activityCount: the app's screens that are alive (created and not yet
 * destroyed), the push page aside, so that a push page knows whether closing it leaves the app.
 */
class ScreenCounter implements Application.ActivityLifecycleCallbacks
{
	/**
	 * The application whose activityCount is changed; lifecycle callbacks run on the main thread.
	 */
	final WallpaperApplication application;

	ScreenCounter(WallpaperApplication parent)
	{
		application = parent;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		// Push pages are left out, so the count a push page reads covers only the other screens.
		if (!(activity instanceof PushWebViewActivity))
		{
			application.activityCount++;
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
		// This must use the same test as onActivityCreated, or the count drifts by one for every
		// push page destroyed.
		if (!(activity instanceof PushWebViewActivity))
		{
			application.activityCount--;
		}
	}

	/**
	 * The remaining callbacks do nothing; the interface requires them.
	 */
	@Override
	public void onActivityStarted(Activity activity)
	{
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
	}

	@Override
	public void onActivityStopped(Activity activity)
	{
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
	}
}
