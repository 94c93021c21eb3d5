/*
 * Runs on the thread that built LockManager and acts on WatcherTask reports. Code 1 and code 4
 * stop the watcher, code 4 only when unlocked. Code 2 carries a source in arg1 and an activity
 * type in arg2; the locked source unlocks or shows the lock view, and the other source relocks.
 * Codes 3 and 5 are ignored.
 */
package com.evrovan.wallpaper.lock;

import android.os.Handler;
import android.os.Message;

import com.evrovan.wallpaper.lock.password.PwdManager;
import com.evrovan.wallpaper.lock.password.PwdType;
import com.evrovan.wallpaper.lock.views.LockViewManager;

class LockHandler extends Handler
{
  final LockManager manager;

  LockHandler(LockManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void handleMessage(Message message)
  {
    int msgWhat = message.what;
    int newSource = message.arg1;
    // arg2 holds a TopActivityType ordinal and is compared with ordinal() values below.
    int newType = message.arg2;

    // Code 1 comes when the blank activity is on top while not locked.
    if (msgWhat == 1)
    {
      manager.stopWatcher();
    } else if (msgWhat == 2) {
      // 257: another activity came to the top while locked; otherwise the top activity changed while unlocked
      if (newSource == 257) {
        if (newType == TopActivityType.CAMERA.ordinal()) {
          // forceQuit true also finishes the blank activity; joinThread false leaves the watcher
          // running.
          manager.tryUnlock(true, false);
        } else if (newType == TopActivityType.HAO_MATONG.ordinal()) {
          // Unlocks but keeps the blank activity open.
          manager.tryUnlock(false, false);
        } else if (newType == TopActivityType.TENCENT.ordinal()) {
          manager.tryUnlock(true, false);
        } else if (newType == TopActivityType.OTHERS.ordinal())
        {
          PwdType pwdType = PwdManager.getCurrentPwdType(manager.context);
          boolean isSlid = pwdType.equals(PwdType.SLID);
          // A non-slide password shows the lock view at position 1 without changing state. Since
          // the watcher keeps polling, this repeats about every 100 ms while the condition holds.
          if (!isSlid) {
            LockViewManager.getInstance().showAt(1);
          }
          else {
            // A slide lock unlocks, and joinThread stops the watcher first.
            manager.tryUnlock(true, true);
          }
        }
      }
      else
      {
        // Source 256: after unlocking, the top activity moved away from the class recorded while
        // locked. Camera, HAO_MATONG and TENCENT relock, and every type stops the watcher.
        if (newType == TopActivityType.CAMERA.ordinal())
        {
          manager.lockScreen();
          PwdType pwdType = PwdManager.getCurrentPwdType(manager.context);
          boolean isSlid = pwdType.equals(PwdType.SLID);
          if (!isSlid) {
            LockViewManager.getInstance().showAt(1);
          }
          manager.stopWatcher();
        } else if (newType == TopActivityType.HAO_MATONG.ordinal()) {
          manager.lockScreen();
          manager.stopWatcher();
        } else if (newType == TopActivityType.TENCENT.ordinal()) {
          manager.lockScreen();
          manager.stopWatcher();
        } else if (newType == TopActivityType.OTHERS.ordinal())
        {
          manager.stopWatcher();
        }

      }
    }
    else if ((message.what == 3) || (message.what == 5));
    else if (message.what == 4)
    {
      // Code 4 arrives from the watch loop's finally block; a loop that ended while locked leaves
      // the watcher alone.
      if (manager.state == LockStatus.UNLOCKED)
      {
        manager.stopWatcher();
      }
    }
  }
}
