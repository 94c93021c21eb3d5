/*
 * Singleton that owns the lock state, the lock view and a watcher that polls the top activity.
 * lockScreen, tryUnlock and onUnlocked move the state between LOCKED and UNLOCKED and launch or
 * finish a blank activity alongside. The watcher reports through LockHandler, which calls back
 * into these methods. Static helpers start and stop LockService on worker threads and switch the
 * system keyguard. Atomic flags in LockGuard gate locking, relaunching and home-key handling.
 */
package com.evrovan.wallpaper.lock;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.lock.services.LockService;
import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.lock.views.ListenerHolder;
import com.evrovan.wallpaper.lock.views.LockViewManager;
import com.evrovan.wallpaper.lock.views.SlidingListener;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.util.WallpaperConfig;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LockManager
  implements ListenerHolder, SlidingListener
{
  static final String TAG = LockManager.class.getSimpleName();

  public static AtomicBoolean busy = new AtomicBoolean(false);

  LockWatcher watcher;
  LockGuard flags;
  private LockViewManager lockViewManager;
  private static volatile LockManager instance;
  LockStatus state;
  /**
   * Created with the constructing thread's looper, so watcher messages are handled there rather
   * than on the polling thread.
   */
  private Handler handler = new LockHandler(this);

  private String sourceJson;

  private BlankActivity blankActivity;
  Context context;

  public LockManager(Context context)
  {
    flags = new LockGuard(this);
    lockViewManager = LockViewManager.getInstance();
    lockViewManager.setListener(this);
    lockViewManager.setSlidingListener(this);
    sourceJson = "";
    this.context = context;
    state = LockStatus.UNLOCKED;
    watcher = new LockWatcher(this.context, handler, this);
  }

  /**
   * Double-checked locking on the volatile field; the first instance is built from LockService's
   * application context.
   */
  public static LockManager getInstance()
  {
    if (instance == null) synchronized (LockManager.class) {
      if (instance == null)
        instance = new LockManager(LockService.getAppContext());
    }
    return instance;
  }

  /**
   * Maps how 1 to 1 and 2 to 2; any other value becomes 3. For example, how 0 puts start_type 3.
   * Starting happens on a new thread, which also saves lock_state as true.
   */
  public static synchronized void startLockService(Context context, int how)
  {
    Intent intent = new Intent(context, LockService.class);
    int startType = 3;

    switch (how) {
    case 1:
      startType = 1;
      break;
    case 2:
      startType = 2;
    }

    intent.putExtra("start_type", startType);
    new Thread(new StartLockServiceTask(context, intent)).start();
  }

  private static KeyguardManager.KeyguardLock keyguardLock;

  public static synchronized void setKeyguardEnabled(Context context, boolean enabled)
  {
    if (context != null)
    {
      // The first call creates the keyguard lock and later calls reuse it, so a re-enable undoes
      // the disable made through the same lock.
      if (keyguardLock == null)
        keyguardLock = ((KeyguardManager)context.getSystemService("keyguard")).newKeyguardLock("my_lockscreen");
      // Reenable, disable, reenable leaves the keyguard enabled whatever state the shared lock was
      // in.
      if (enabled)
      {
        keyguardLock.reenableKeyguard();
        keyguardLock.disableKeyguard();
        keyguardLock.reenableKeyguard();
      } else {
        // The keyguard is disabled only when the lock setting is on, so turning it off never
        // happens without the lock service.
        boolean startSuccess = startLockIfEnabled(context);
        if (startSuccess)
          keyguardLock.disableKeyguard();
      }
    } else {
      return;
    }
  }

  public static synchronized boolean stopLockService(Context context)
  {
    // Always returns true, because stopService runs later on another thread and its outcome is not
    // seen here.
    boolean bool = false;

    Intent intent = new Intent(context, LockService.class);
    new Thread(new StopLockServiceTask(context, intent)).start();
    bool = true;

    return bool;
  }

  public static boolean isServiceRunning(Context context)
  {
    boolean ret = false;
    ActivityManager manager = (ActivityManager)context.getSystemService("activity");
    // Scans up to 300 running services for this package's LockService class.
    Iterator iter = manager.getRunningServices(300).iterator();

    while (iter.hasNext()) {
      ActivityManager.RunningServiceInfo info =
        (ActivityManager.RunningServiceInfo)iter.next();

      String packageName = info.service.getPackageName();
      String className = info.service.getClassName();

      if ((context.getPackageName().equals(packageName)) && (LockService.class.getName().equals(className)))
      {
        ret = true;
        break;
      }
    }
    return ret;
  }

  /**
   * Returns true whenever the lock setting is on, even if the service is already running. The
   * start goes through LockServiceStarterTask into startLockService with mode 2, which spawns one
   * more thread.
   */
  public static boolean startLockIfEnabled(Context context)
  {
    boolean ret = false;
    boolean isLockEnabled = WallpaperConfig.getInstance()
      .getLockState();
    if (isLockEnabled)
    {
      if (!isServiceRunning(context)) {
        new Thread(new LockServiceStarterTask(context)).start();
      }

      ret = true;
    }
    return ret;
  }

  /**
   * Does nothing until setBlankActivity has registered an activity; the transition override
   * applies the exit animation.
   */
  private void finishBlankActivity()
  {
    if (blankActivity != null) {
      blankActivity.finish();
      blankActivity.onBackPressed();
      blankActivity.overridePendingTransition(R.anim.preview_image_stay, R.anim.preview_image_out_from_show);
    }
  }

  private void launchCamera()
  {
    Intent cameraIntent = new Intent(
      "android.media.action.IMAGE_CAPTURE");
    cameraIntent.addCategory("android.intent.category.DEFAULT");
    // Only the first activity that resolves IMAGE_CAPTURE is used; with none, the method returns
    // silently.
    List availCamera = context.getPackageManager().queryIntentActivities(cameraIntent, 0);
    if ((availCamera == null) || (availCamera.size() <= 0))
      return;
    String cls, clazz;
    Intent intent;
    cls = ((ResolveInfo)availCamera.get(0)).activityInfo.packageName;
    clazz = ((ResolveInfo)availCamera.get(0)).activityInfo.name;
    intent = new Intent("android.intent.action.MAIN");
    intent.addCategory("android.intent.category.LAUNCHER");
    intent.setComponent(new ComponentName(cls, clazz));
    // NEW_TASK is needed because context may not be an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  public void onSlide(int step)
  {
    // Only step 1 acts: it refreshes the lock view, clears the camera flag and enables monitoring.
    // If the watcher is running it is stopped and the blank activity relaunched.
    if (step == 1) {
      lockViewManager.refreshLock();
      clearCameraOpened();
      setMonitorEnabled(true);
      if (watcher.isRunning()) {
        stopWatcher();
        launchBlankActivity(context);
      }
    }
  }

  public void launchBlankActivity(Context context)
  {
    // Launches only while locked and the line does not match; any failure to start is logged and
    // swallowed.
    if ((!LockUtils.isLineMatched()) && (getState() == LockStatus.LOCKED))
    {
      try
      {
        Intent intent = new Intent(context, BlankActivity.class);
        intent.addFlags(276856832);
        context.startActivity(intent);
      } catch (Exception e) {
        SilentLog.logDebug(TAG, "[launchBlankActivity] error:" + e.getMessage());
      }
      return;
    }
  }

  public void setBlankActivity(BlankActivity blankActivity)
  {
    this.blankActivity = blankActivity;
  }

  public void setSource(String source)
  {
    sourceJson = source;
    // Null or empty input is stored as "default".
    if (TextUtils.isEmpty(sourceJson))
      sourceJson = "default";
  }

  public synchronized void setMonitorEnabled(boolean enabled)
  {
    getLockFlags().setAllowed(enabled);
  }

  /**
   * do-while(false) lets each check break straight to the return. joinThread stops the watcher
   * before the state check, so it stops even when already unlocked. Pending plus forceQuit
   * finishes the blank activity even when not locked. Returns true only on a LOCKED to UNLOCKED
   * change; with pending, forceQuit and LOCKED, finishBlankActivity runs twice.
   */
  public synchronized boolean tryUnlock(boolean forceQuit, boolean joinThread)
  {
    boolean isUnlocked = false;

    do {
      if (lockViewManager == null) break;
      if (joinThread)
        watcher.stop();
      if ((flags.pending.get()) && (forceQuit))
        finishBlankActivity();
      if (state != LockStatus.LOCKED) break;
      lockViewManager.hide();
      state = LockStatus.UNLOCKED;
      if (forceQuit)
        finishBlankActivity();
      isUnlocked = true;
    }
    while (false); return isUnlocked;
  }


  public LockViewManager getLockView()
  {
    return lockViewManager;
  }

  public void setOutgoingCall(boolean inCall) {
    // The paused flag makes isBusy true, which makes lockScreen refuse.
    getLockFlags().paused.set(inCall);
  }

  /**
   * Posted to the main looper after 250 ms; WatcherCheckTask checks monitoring again when it runs.
   */
  public void postWatcherCheck() {
    if (isMonitoring())
      new Handler(context.getMainLooper()).postDelayed(new WatcherCheckTask(this), 250L);
  }

  public void setPendingUnlock(boolean pending) {
    // Read back by isPendingUnlock, which makes lockScreen refuse.
    getLockFlags().enabled.set(pending);
  }

  public void onHomePressed()
  {
    // A home press right after the camera launch only clears the flag. Otherwise, while locked,
    // HomeKeyLockTask relaunches the blank activity after 500 ms.
    if (flags.cameraOpened.get())
      clearCameraOpened();
    else if (getState() == LockStatus.LOCKED)
      new Handler().postDelayed(new HomeKeyLockTask(this), 500L);
  }

  public void setFingerShown(boolean shown)
  {
    // Stored in the unlocking flag and read back by isFingerShown.
    getLockFlags().unlocking.set(shown);
  }

  public void clearCameraOpened() {
    flags.cameraOpened.set(false);
  }

  public void stopWatcher() {
    if (watcher != null)
      watcher.stop();
  }

  public synchronized LockStatus getState()
  {
    return state;
  }

  /**
   * Refused while an unlock is pending or an outgoing call runs; returns true only when this
   * call locked the screen.
   */
  public synchronized boolean lockScreen()
  {
    boolean locked = false;

    if (!isBusy()) {
      if (lockViewManager != null) {
        clearCameraOpened();
        SilentLog.logDebug(TAG, "Locked successed.");
        lockViewManager.showUnlocked();
        state = LockStatus.LOCKED;
        // While checking is set, the launch is deferred 10 ms to BlankActivityRestartTask, which
        // clears checking after launching.
        if (flags.checking.get())
          new Handler().postDelayed(new BlankActivityRestartTask(this), 10L);
        else {
          launchBlankActivity(context);
        }
        // Reset here and set by onUnlocked.
        flags.dismissed.set(false);

        StatisticsManager.getInstance().onEvent(134);
        locked = true;
        return locked;
      }
    }

    return locked;
  }

  @Override
  public void onUnlocked() {
    // Dropping queued code 2 messages keeps stale watcher reports from relocking or unlocking
    // after this unlock.
    handler.removeMessages(2);
    flags.dismissed.set(true);
    stopWatcher();
    state = LockStatus.UNLOCKED;
    finishBlankActivity();
    SilentLog.logDebug(TAG, "unlock");
  }

  @Override
  public void onPatternStarted()
  {
    StatisticsManager.getInstance().onEvent(135);
  }

  @Override
  public void onCancelled()
  {
    // Set before the camera launches, so the next home press clears it instead of scheduling a
    // relock.
    flags.cameraOpened.set(true);
    launchCamera();

    StatisticsManager.getInstance().onEvent(136);
  }

  public LockGuard getLockFlags()
  {
    return flags;
  }

  public synchronized boolean isMonitoring()
  {
    // Monitoring follows LockGuard.shouldShowLock; the watch loop checks the same call on each
    // pass.
    return getLockFlags().shouldShowLock();
  }

  public boolean isOutgoingCall() {
    return getLockFlags().paused.get();
  }

  public boolean isPendingUnlock()
  {
    return getLockFlags().enabled.get();
  }

  public boolean isBusy()
  {
    // True when an unlock is pending or an outgoing call is in progress.
    return (isPendingUnlock()) || (isOutgoingCall());
  }

  public boolean isFingerShown()
  {
    return getLockFlags().unlocking.get();
  }

  public boolean isWatcherRunning()
  {
    return watcher.isRunning();
  }
}
