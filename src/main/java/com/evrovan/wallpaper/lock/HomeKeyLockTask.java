/*
 * Posted 500 ms after a home press while locked. If still locked when it runs, it relaunches the
 * blank activity and enables monitoring.
 */
package com.evrovan.wallpaper.lock;

import com.evrovan.wallpaper.util.SilentLog;

class HomeKeyLockTask
  implements Runnable
{
  final LockManager manager;

  HomeKeyLockTask(LockManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    if (manager.getState() == LockStatus.LOCKED)
    {
      SilentLog.logDebug(LockManager.TAG, "Start the blankActivity by homekeypress");
      manager.launchBlankActivity(manager.context);
      manager.setMonitorEnabled(true);
    }
  }
}
