/*
 * Handles three broadcast actions, compared as plain strings, and ignores any other. A client id
 * is stored in WallpaperConfig, then reported to the server by ReportClientTask on a new thread,
 * and its answer reaches ReportClientHandler. A message becomes a notification only while the push
 * switch is on. The tap on that notification is an explicit broadcast under the open action,
 * carrying a parcelled PushMessage that is passed on to PushWebViewActivity.
 */
package com.evrovan.wallpaper.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.evrovan.wallpaper.PushWebViewActivity;
import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.net.ReportClientTask;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.WallpaperConfig;
import com.sdgg.gsdgasdgergrg.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the push service hands the app: the client id it registered the device under (extra
 * "client_id") and each message (extra "payload", JSON with title, content and url). A message
 * shows as a notification whose tap comes back here and opens the push page on its url.
 */
public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = PushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.evrovan.udp.push.action.RECEIVE_CLIENT_ID".equals(action)) {
            String clientId = intent.getStringExtra("client_id");
            WallpaperConfig.getInstance().setClientId(clientId);
            ReportClientTask task = new ReportClientTask();
            task.setClientId(clientId);
            // The handler is created here, on the thread running onReceive. The report itself runs
            // on the new thread, and its answer is handled back on this one.
            task.setHandler(new ReportClientHandler());
            new Thread(task).start();
        } else if ("com.evrovan.udp.push.action.RECEIVE_MESSAGE".equals(action)) {
            // The switch is read when the message arrives, so a message that comes while it is off
            // is dropped rather than kept for later.
            if (WallpaperConfig.getInstance().getPushSwicth()) {
                notify(context, intent.getStringExtra("payload"));
            }
        } else if ("com.evrovan.wallpaper.push.ACTION_OPEN_MESSAGE".equals(action)) {
            // The page returns to the main screen on closing when it is the app's only screen.
            WallpaperApplication application = (WallpaperApplication) context.getApplicationContext();
            application.needStartMain = application.activityCount == 0;
            Intent page = new Intent(context, PushWebViewActivity.class);
            page.putExtra("enterType", 1);
            page.putExtra("message", (PushMessage) intent.getParcelableExtra("message"));
            // A receiver's context is not an activity, so the page has to start in a new task.
            page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(page);
        }
    }

    private void notify(Context context, String payload) {
        JSONObject json;
        try {
            json = new JSONObject(payload);
        } catch (JSONException e) {
            // SilentLog writes nothing, so an unreadable payload is dropped without a trace and no
            // notification appears.
            SilentLog.logWarn(TAG, "unreadable push message: " + payload);
            return;
        }
        PushMessage message = new PushMessage();
        message.setUrl(json.optString("url"));

        Intent open = new Intent("com.evrovan.wallpaper.push.ACTION_OPEN_MESSAGE");
        // Setting the class makes the intent explicit, so only this receiver gets the tap.
        open.setClass(context, PushReceiver.class);
        open.putExtra("message", message);
        // The url's hash is both the PendingIntent request code and the notification id. A later
        // message with the same url therefore replaces the earlier notification, and
        // FLAG_UPDATE_CURRENT puts its new extras into the existing PendingIntent.
        int id = message.getUrl().hashCode();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_noti);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(json.optString("title"));
        builder.setContentText(json.optString("content"));
        builder.setContentIntent(PendingIntent.getBroadcast(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.getNotification());
    }
}
