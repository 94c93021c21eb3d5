/*
 * Deferred step of LockManager.lockScreen: launches the blank activity, then clears the checking
 * flag that caused the deferral.
 */
package com.evrovan.wallpaper.lock;

class BlankActivityRestartTask
  implements Runnable
{
  final LockManager manager;

  BlankActivityRestartTask(LockManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    manager.launchBlankActivity(manager.context);
    manager.flags.checking.set(false);
  }
}
