/*
 * Polls the top task every 100 ms and reports to LockManager's handler. While locked, any app
 * other than the blank activity is classified and sent as code 2 with source 257. After unlocking,
 * a move away from the class recorded while locked is sent as code 2 with source 256 and the
 * recorded type, so the handler can relock. Code 1 reports the blank activity on top while not
 * locked. Every exit from the loop ends with code 4.
 */
package com.evrovan.wallpaper.lock;

import android.app.ActivityManager;
import android.text.TextUtils;

import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.util.SilentLog;

import java.util.List;

class WatcherTask implements Runnable
{
  final LockWatcher watcher;
  /**
   * Top class last seen while locked; after unlocking, an empty value ends the loop.
   */
  private String lastClassName;
  private TopActivityType lastType;

  WatcherTask(LockWatcher watcher) {
    this.watcher = watcher;
    lastType = TopActivityType.OTHERS;
  }

  private void watchLoop()
  {
    try
    {
      // running stays true for the loop's life and is cleared in both finally blocks.
      LockWatcher.running.set(true);

      while (LockWatcher.watching.get())
      {
        SilentLog.logDebug(LockWatcher.TAG, "Enter watching loop.");

        // Only the single top task is needed.
        List tasks = LockUtils.getRunningTasks(watcher.context, 1);
        // Missing task info or monitoring turned off sends code 5 and returns; the finally block
        // still clears running and sends code 4.
        if ((tasks != null) && (tasks.size() != 0) && (watcher.manager.getLockFlags().shouldShowLock()))
        {
          String cls = ((ActivityManager.RunningTaskInfo)tasks.get(0)).topActivity.getClassName();

          if (LockWatcher.blankActivityName.equals(cls))
          {
            SilentLog.logDebug(LockWatcher.TAG, "Top activity is BlankActivity.");
            // Code 1 makes the handler stop the watcher.
            if (watcher.manager.getState() != LockStatus.LOCKED)
              watcher.handler.sendMessage(watcher.handler.obtainMessage(1, 0, 0));
          }
          else {
            if (watcher.manager.getState() == LockStatus.LOCKED)
            {
              lastClassName = cls;
              // Checks run in order: camera activity name, the missed-call class, the QQ check,
              // then OTHERS.
              if ((!TextUtils.isEmpty(cls)) && (cls.equals(watcher.getCameraActivityName())))
                lastType = TopActivityType.CAMERA;
              else if ("com.evrovan.sledog.app.phone.MissedCallActivity".equals(cls))
                lastType = TopActivityType.HAO_MATONG;
              else if (QqCallActivity.isQqActivity(cls))
                lastType = TopActivityType.TENCENT;
              else {
                lastType = TopActivityType.OTHERS;
              }

              // arg2 carries a TopActivityType ordinal, so reordering that enum changes what the
              // handler receives.
              watcher.handler.sendMessage(watcher.handler.obtainMessage(2, 257, lastType.ordinal()));
            }
            else
            {
              // With nothing recorded while locked there is no class to compare, so the loop ends,
              // and code 4 makes the handler stop the watcher.
              if (TextUtils.isEmpty(lastClassName))
                return;
              // Repeats every pass while the top differs from the recorded class, because
              // lastClassName is not updated here. For example, camera recorded while locked, then
              // the launcher on top after unlock, sends 256 with CAMERA and the handler relocks.
              if ((!lastClassName.equals(cls)) && (!"com.sec.android.app.camera.Camcorder".equals(cls)))
              {
                TopActivityType type = TopActivityType.OTHERS;
                // STATUS_BAR and OTHERS both go out as OTHERS.
                switch (lastType) {
                case CAMERA:
                  type = TopActivityType.CAMERA;
                  break;
                case TENCENT:
                  type = TopActivityType.TENCENT;
                  break;
                case HAO_MATONG:
                  type = TopActivityType.HAO_MATONG;
                  break;
                case STATUS_BAR:
                case OTHERS:
                default:
                  type = TopActivityType.OTHERS;
                }

                watcher.handler.sendMessage(watcher.handler.obtainMessage(2, 256, type.ordinal()));
              }
            }
          }
        }
        else
        {
          watcher.handler.sendMessage(watcher.handler.obtainMessage(5, 0, 0));
          return;
        }

        // 100 ms poll interval; an interrupt during the sleep lands in the catch below.
        Thread.sleep(100L);
      }
    }
    catch (Exception e)
    {
      SilentLog.logDebug(LockWatcher.TAG, "Watching loop exception:" + e.getMessage());
      // Code 5 on failure; code 4 follows from the finally block.
      watcher.handler.sendMessage(watcher.handler.obtainMessage(5, 0, 0));
    }
    finally
    {
      SilentLog.logDebug(LockWatcher.TAG, "End watching loop.");
      LockWatcher.running.set(false);
      watcher.handler.sendMessage(watcher.handler.obtainMessage(4, 0, 0));
    }
  }

  @Override
  public void run()
  {
    try {
      // watching is seeded from the current monitoring state, so a manager that is not monitoring
      // never enters the loop.
      LockWatcher.watching.set(watcher.manager.isMonitoring());
      watchLoop();
    } catch (Exception e) {
      SilentLog.logDebug(LockWatcher.TAG, "Watching loop exception:" + e.getMessage());
    } finally {
      LockWatcher.running.set(false);
    }
  }
}
