package com.evrovan.wallpaper.lock;

import android.content.Context;
import android.content.Intent;

import com.evrovan.wallpaper.lock.prefs.LockPreferences;
import com.evrovan.wallpaper.util.WallpaperConfig;

/**
 * Runs on a worker thread from startLockService. It starts the service with the prepared intent,
 * then marks the lock as on in WallpaperConfig and in the lock_state preference.
 */
final class StartLockServiceTask
  implements Runnable
{
  final Context context;
  final Intent intent;

  StartLockServiceTask(Context context, Intent intent)
  {
    this.context = context;
    this.intent = intent;
  }

  @Override
  public void run()
  {
    this.context.startService(this.intent);
    WallpaperConfig.getInstance().setLockState(true);
    LockPreferences.putBoolean(this.context, "lock_state", true);
  }
}
