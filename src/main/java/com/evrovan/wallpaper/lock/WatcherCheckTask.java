package com.evrovan.wallpaper.lock;

import com.evrovan.wallpaper.util.Log2;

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
    // Checked again after the delay; the watcher starts only if monitoring is still allowed at
    // that moment.
    if ((manager.isMonitoring()) && (manager.watcher != null))
    {
      manager.watcher.start();
      Log2.logDebug(LockManager.TAG, "Post watcher successed!");
    }
  }
}
