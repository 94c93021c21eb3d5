/*
 * Long-running service that hosts the lock screen. onCreate takes the LockManager singleton and
 * registers eight receivers that feed it screen, home-key, call, alarm, time, status-bar and
 * config broadcasts. It then calls setKeyguardEnabled with false and gets the power and
 * notification handles. Each onStartCommand applies its intent: it may show the foreground
 * notification, resume the lock view or copy cached wallpaper, then decides whether to lock from
 * start_type. onDestroy unregisters the same eight receivers.
 */
package com.evrovan.wallpaper.lock.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;

import com.evrovan.wallpaper.lock.LockManager;
import com.evrovan.wallpaper.lock.LockNotification;
import com.evrovan.wallpaper.lock.cache.LockWallpaperFiles;
import com.evrovan.wallpaper.lock.receiver.AlarmStateReceiver;
import com.evrovan.wallpaper.lock.receiver.DatuLockWpSaveReceiver;
import com.evrovan.wallpaper.lock.receiver.HomeKeyReceiver;
import com.evrovan.wallpaper.lock.receiver.LockConfigReceiver;
import com.evrovan.wallpaper.lock.receiver.LockScreenReceiver;
import com.evrovan.wallpaper.lock.receiver.PhoneStateReceiver;
import com.evrovan.wallpaper.lock.receiver.StayStatusBarReceiver;
import com.evrovan.wallpaper.lock.receiver.TimeChangedReceiver;
import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.lock.views.LockViewManager;
import com.evrovan.wallpaper.util.SilentLog;

public class LockService extends Service {

    private final static String tag = LockService.class.getSimpleName();
    /**
     * Static so getAppContext works without a service instance; it returns null until onCreate has
     * run.
     */
    private static Context appContext;
    private LockNotification notificationBuilder;
    private TimeChangedReceiver timeChangedReceiver = null;
    private NotificationManager notificationManager;
    private StayStatusBarReceiver stayStatusBarReceiver;
    private DatuLockWpSaveReceiver datuLockWpSaveReceiver;

    /**
     * Every receiver built in registerAll that takes a manager gets this same instance, so it must
     * be assigned before registerAll runs.
     */
    private LockManager lockController = null;

    private LockScreenReceiver lockScreenReceiver = null;
    private HomeKeyReceiver homeKeyReceiver;
    private PhoneStateReceiver phoneStateReceiver;
    private AlarmStateReceiver alarmStateReceiver;
    private LockConfigReceiver lockConfigReceiver;

    private PowerManager powerManager;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Steps run in a fixed order: notification, optional lock view resume, optional cache copy,
     * then the lock decision.
     */
    private void handleStartIntent(Intent intent) {
        if (isNotificationEnabled()) {
            openBarNotification();
        }

        if (intent.getBooleanExtra("need_change_time", false)) {
            LockViewManager.getInstance().resumeLock();
        }
        if (intent.getBooleanExtra("datu_img_swap", false)) {
            new LockWallpaperFiles(this).copyCache();
        }

        // A missing extra defaults to 2, which goes to the default branch. Example: 1 locks
        // whenever the controller exists. 2 or 3 locks only when isScreenOn reports false, so a
        // start while the screen is on does not lock.
        int startType = intent.getIntExtra("start_type", 2);
        switch (startType) {
            case 1:
                if (lockController != null) {
                    lockController.lockScreen();
                }
            break;
            default: {
                // If the screen check throws, including when onCreate stopped before powerManager
                // was assigned, the error is logged and no lock happens.
                try {
                    boolean screenOn = powerManager.isScreenOn();
                    if (!screenOn && lockController != null) {
                        lockController.lockScreen();
                    }
                } catch (Exception e) {
                    SilentLog.logDebug(tag, e.getMessage());
                }
            }
            break;
        }
    }

    /**
     * Reads the switch through the app's content provider; only the exact string "1" counts as on,
     * so null or any other value means off.
     */
    private boolean isNotificationEnabled(){
        String value = "content://com.evrovan.wallpaper.lock.providers/setting/lock_noti_switch";
        String val = LockUtils.queryColumnFromUri(this, value);
        return "1".equals(val);
    }

    /**
     * Each call pairs with one registration in registerAll. unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered, so the two lists must
     * match.
     */
    private void unregisterAll() {
        // 注销相关接收器
        this.unregisterReceiver(lockScreenReceiver); // 锁屏广播
        this.unregisterReceiver(timeChangedReceiver); // getTime Receiver
        this.unregisterReceiver(homeKeyReceiver); // Homekey
        this.unregisterReceiver(stayStatusBarReceiver); // statusbar
        this.unregisterReceiver(phoneStateReceiver); // phone call status
        this.unregisterReceiver(datuLockWpSaveReceiver);
        this.unregisterReceiver(alarmStateReceiver);
        this.unregisterReceiver(lockConfigReceiver);
    }

    /**
     * Each receiver gets its own filter and is registered on this service's context.
     */
    private void registerAll() {
        // 注册相关接收器
        lockScreenReceiver = new LockScreenReceiver(lockController);
        IntentFilter lockScreenFilter = new IntentFilter();
        lockScreenFilter.addAction(Intent.ACTION_SCREEN_ON);
        lockScreenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        lockScreenFilter.addAction("com.evrovan.wallpaper.ACTION_CLOSE_LOCK");
        lockScreenFilter.addAction("com.evrovan.wallpaper.ACTION_OPEN_LOCK");
        lockScreenFilter.addAction("com.evrovan.wallpaper.UNLOCK");
        lockScreenFilter.addAction("com.evrovan.wallpaper.LOCK");
        this.registerReceiver(lockScreenReceiver, lockScreenFilter);

        timeChangedReceiver = new TimeChangedReceiver();
        IntentFilter timeChangeFilter = new IntentFilter();
        timeChangeFilter.addAction(Intent.ACTION_TIME_TICK);
        this.registerReceiver(timeChangedReceiver, timeChangeFilter);

        homeKeyReceiver = new HomeKeyReceiver(lockController);
        this.registerReceiver(homeKeyReceiver, new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        stayStatusBarReceiver = new StayStatusBarReceiver(this);
        IntentFilter statusbarFilter = new IntentFilter();
        statusbarFilter.addAction("stay_status_on");
        statusbarFilter.addAction("stay_status_off");
        // These three actions reach StayStatusBarReceiver, which acts only on the on and off
        // actions.
        statusbarFilter.addAction("stay_status_shake_on");
        statusbarFilter.addAction("stay_status_shake_off");
        statusbarFilter.addAction("stay_status_lock_off");
        this.registerReceiver(stayStatusBarReceiver, statusbarFilter);

        phoneStateReceiver = new PhoneStateReceiver(lockController);
        IntentFilter phonestateFilter = new IntentFilter();
        phonestateFilter.addAction("android.intent.action.PHONE_STATE");
        phonestateFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        this.registerReceiver(phoneStateReceiver, phonestateFilter);

        datuLockWpSaveReceiver = new DatuLockWpSaveReceiver();
        IntentFilter datuLockWpSaveFilter = new IntentFilter();
        datuLockWpSaveFilter.addAction("com.evrovan.wallpaper.lock.receiver.SAVE_LOCK_WP_COMPLETELY");
        this.registerReceiver(datuLockWpSaveReceiver, datuLockWpSaveFilter);

        // Alarm alert and alarm done actions from two clock packages all go to one receiver that
        // shares the manager.
        alarmStateReceiver = new AlarmStateReceiver(lockController);
        IntentFilter alarmStateFilter = new IntentFilter();
        alarmStateFilter.addAction("com.android.deskclock.ALARM_ALERT");
        alarmStateFilter.addAction("com.android.deskclock.ALARM_DONE");
        alarmStateFilter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
        alarmStateFilter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT");
        this.registerReceiver(alarmStateReceiver, alarmStateFilter);

        lockConfigReceiver = new LockConfigReceiver();
        IntentFilter lockConfigFilter = new IntentFilter();
        lockConfigFilter.addAction("com.evrovan.wallpaper.lock.ACTION_WIFI_SWICH");
        lockConfigFilter.addAction("com.evrovan.wallpaper.lock.ACTION_LABLE_CONFIG_CHANGED");
        this.registerReceiver(lockConfigReceiver, lockConfigFilter);
    }

    public void openBarNotification() {
        // Uses notification id 1, the same id closeBarNotification cancels; while shown, the
        // service runs in the foreground.
        startForeground(1, notificationBuilder.buildNotification());
        SilentLog.logDebug(tag, "Successed open bar notification.");
    }

    public void closeBarNotification() {
        // Cancels id 1, then stopForeground(true) removes the notification as well; the service
        // keeps running, no longer in the foreground.
        notificationManager.cancel(1);
        stopForeground(true);
        SilentLog.logDebug(tag, "Successed close bar notification.");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SilentLog.logDebug(tag, "onCreate and the lock service process id is:"
                + android.os.Process.myPid());
        try {
            // All setup shares one try block. An exception skips the remaining steps and is only
            // logged, which can leave later fields null.
            appContext = getApplicationContext();

            lockController = LockManager.getInstance();

            // Comes after getInstance, so the receivers are given the manager rather than null.
            registerAll();

            LockManager.setKeyguardEnabled(this, false);

            powerManager = (PowerManager) getSystemService(POWER_SERVICE);

            notificationBuilder = new LockNotification(getApplicationContext());
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            SilentLog.logDebug(tag, "onCreate start end.");
        } catch (Exception e) {
            SilentLog.logDebug(tag, "Service started error:" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters every receiver that onCreate registered.
        unregisterAll();
        SilentLog.logDebug(tag, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent != null) {
            handleStartIntent(intent);
        }
        // START_STICKY asks the system to recreate the service after it is killed. That restart
        // may deliver a null intent, which the check above skips.
        return START_STICKY;
    }
}
