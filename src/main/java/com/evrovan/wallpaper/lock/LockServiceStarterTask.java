/*
 * Runnable used by startLockIfEnabled's thread; it calls startLockService with mode 2, which
 * starts the service on yet another thread.
 */
package com.evrovan.wallpaper.lock;

import android.content.Context;

final class LockServiceStarterTask
  implements Runnable
{
  final Context context;

  LockServiceStarterTask(Context context)
  {
    this.context = context;
  }

  @Override
  public void run()
  {
    LockManager.startLockService(this.context, 2);
  }
}
