/*
 * Handler that, for message codes 1003 and 1000, wraps the message's DataItem in an
 * AddWallpaperTask and submits it to TaskExecutor's main executor; other codes are ignored.
 */
package com.evrovan.wallpaper.lock.cache;

import android.os.Handler;
import android.os.Message;

import com.evrovan.wallpaper.model.DataItem;
import com.evrovan.wallpaper.net.TaskExecutor;

class RefreshResultHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1003 || msg.what == 1000) {
            AddWallpaperTask task = new AddWallpaperTask((DataItem) msg.obj);
            TaskExecutor.getInstance().submitMain(task);
        }
    }

}
