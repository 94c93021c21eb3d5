/*
 * Builds the ongoing notification kept while the lock screen service runs; tapping it opens
 * SettingLockActivity. The builder and context come from construction, and each buildNotification
 * call reapplies every setting and returns a new Notification.
 */
package com.evrovan.wallpaper.lock;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.SettingLockActivity;

/**
 * description: 维护锁屏服务的notification的类
 */
public class LockNotification {
    private android.support.v4.app.NotificationCompat.Builder builder;
    private Context context;
    private Notification notification;

    public LockNotification(Context context) {
        this.context = context;
        builder = new android.support.v4.app.NotificationCompat.Builder(context);
        // Holds a notification from the bare builder until buildNotification overwrites it.
        notification = builder.getNotification();
    }

    public Notification buildNotification() {
        builder.setSmallIcon(R.drawable.ic_noti);
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle("晴川锁屏已启动");
        builder.setContentText("点击这里可以关闭常驻通知。");

        Intent intent = new Intent(context, SettingLockActivity.class);
        intent.putExtra("key_enter_type", 4);
        // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK
        // replaces any existing task for it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0, so the
        // current extras take effect.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(contentIntent);

        notification = builder.getNotification();
        // NotificationCompat r7 has no setPriority: the lowest priority is set on the result.
        notification.priority = Notification.PRIORITY_MIN;
        return notification;
    }

}
