/*
 * Hands each completion broadcast to a new thread so that onReceive returns at once.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears each finished download (DownloadManager.ACTION_DOWNLOAD_COMPLETE, in the manifest) and
 * has the downloaded apk counted off the main thread.
 */
public class AppsRecommendReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is -1 when the broadcast carries no id; the runnable gets the value unchanged.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // The application context is passed because the receiver's own context should not outlive
        // onReceive.
        new Thread(new DownloadCheckRunnable(this, context.getApplicationContext(), id)).start();
    }
}
