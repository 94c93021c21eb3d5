/*
 * Runs MainActivity's deferred startup work; a run that finds the static startupRunning flag
 * already set returns at once. Otherwise it records the first launch, signals startupHandler and
 * waits three seconds. It then initialises and registers push, does the first-install work once,
 * and finally initialises image management and scans local images.
 */
package com.evrovan.wallpaper;

import android.text.TextUtils;

import com.evrovan.udp.push.PushManager;
import com.evrovan.wallpaper.imagemanager.ImageManager;
import com.evrovan.wallpaper.imagemanager.LocalImageScanner;
import com.evrovan.wallpaper.util.InstallStatistics;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.util.WallpaperConfig;

class StartupRunnable implements Runnable
{
	final MainActivity activity;

	StartupRunnable(MainActivity parent)
	{
		activity = parent;
	}

	private void runStartupTasks()
	{
		WallpaperConfig config = WallpaperConfig.getInstance();
		if (config.consumeFirstLaunch())
		{
			StatisticsManager.getInstance().addInfo(14, "");
		}

		activity.startupHandler.sendEmptyMessage(0);

		try
		{
			// This blocks the calling thread for three seconds, so the runnable must be executed
			// off the main thread.
			Thread.sleep(3000);
		}
		catch (InterruptedException e)
		{

			e.printStackTrace();
		}

		PushManager.init(activity.getApplicationContext());
		PushManager.enable(activity.getApplicationContext(), true);
		PushManager.activate(activity.getApplicationContext());

		// Registration is needed when no server binding is recorded or no client id is stored.
		if (!config.getBindPushService()
				|| TextUtils.isEmpty(config.getClientId()))
		{ // sdk相关初始化完成之后执行
			PushManager.register(activity.getApplicationContext());
			SilentLog.logWarn("MainActivity",
					"client id is null or server is not binded.");
		}

		// getInstallCount works as a once-only flag; setting it afterwards keeps this block from
		// running again on later launches.
		if (!config.getInstallCount())
		{
			handleChannelCode();
			UiUtils.onFirstInstall(activity);
			InstallStatistics.report(WallpaperApplication.getContext());
			config.setInstallCount(true);
		}
		ImageManager.init(activity.getApplicationContext(), null);
		LocalImageScanner.scan(activity.getApplicationContext());
	}

	private void handleChannelCode()
	{
		String channelCode = UiUtils
				.getChannelCode(activity.getApplication());

		// Channel "0027" goes through startupHandler message 1, while every other channel calls
		// continueStartup directly.
		if ("0027".equals(channelCode))
		{
			activity.startupHandler.sendEmptyMessage(1);
		}
		else
		{
			activity.continueStartup();
		}
	}

	@Override
	public void run()
	{
		if (!MainActivity.startupRunning.get())
		{
			MainActivity.startupRunning.set(true);

			runStartupTasks();

			MainActivity.startupRunning.set(false);
		}
	}
}
