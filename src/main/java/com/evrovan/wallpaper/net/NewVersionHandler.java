/*
 * Bridges the update check to the UI. NewVersionTask posts its result here, handleMessage shows
 * the dialog over the stored activity, and the positive button calls ApkUpdater.downloadUpdate,
 * which reads the url held in VersionStore.
 */
package com.evrovan.wallpaper.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.evrovan.wallpaper.data.UpdateInfo;

/**
 * Receives NewVersionTask's message 1 (a newer version, UpdateInfo) on the main thread and offers
 * it in a dialog with the server's texts: button1 downloads the apk, button2 closes the dialog.
 */
class NewVersionHandler extends Handler implements DialogInterface.OnClickListener {
    final Activity activity;

    NewVersionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what is ignored and shows nothing.
        if (msg.what == 1) {
            UpdateInfo info = (UpdateInfo) msg.obj;
            new AlertDialog.Builder(activity)
                    .setTitle(info.title)
                    .setMessage(info.notification)
                    .setPositiveButton(info.button1, this)
                    .setNegativeButton(info.button2, null)
                    .show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not read, because this listener is set only on the positive button.
        ApkUpdater.downloadUpdate(activity);
    }
}
