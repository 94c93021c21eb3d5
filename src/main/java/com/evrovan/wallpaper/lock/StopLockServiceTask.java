/*
 * Worker-thread half of stopLockService. Only when stopService reports that a running service was
 * stopped does it clear the lock state in WallpaperConfig and preferences and re-enable the system
 * keyguard.
 */
package com.evrovan.wallpaper.lock;

import android.content.Context;
import android.content.Intent;

import com.evrovan.wallpaper.lock.prefs.LockPreferences;
import com.evrovan.wallpaper.util.WallpaperConfig;

final class StopLockServiceTask
	implements Runnable
{
	final Context context;
	final Intent intent;

	StopLockServiceTask(Context context, Intent intent)
	{
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void run()
	{
		if (this.context.stopService(this.intent))
		{ 
			WallpaperConfig.getInstance().setLockState(false);
			LockManager.setKeyguardEnabled(this.context, true);
			LockPreferences.putBoolean(this.context, "lock_state", false);
		} 
	}
}
