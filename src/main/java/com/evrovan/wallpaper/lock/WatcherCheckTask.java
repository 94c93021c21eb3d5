/*
 * Runs on the main thread 250 ms after postWatcherCheck, and starts the watcher only if monitoring
 * is still on and a watcher exists.
 */
package com.evrovan.wallpaper.lock;

import com.evrovan.wallpaper.util.SilentLog;

class WatcherCheckTask
  implements Runnable
{
  final LockManager manager;

  WatcherCheckTask(LockManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    if ((manager.isMonitoring()) && (manager.watcher != null))
    {
      manager.watcher.start();
      SilentLog.logDebug(LockManager.TAG, "Post watcher successed!");
    }
  }
}
