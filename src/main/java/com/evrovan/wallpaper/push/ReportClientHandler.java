/*
 * Receives the answer of the client-id report on the thread that created the handler, and on
 * success records the push binding in WallpaperConfig.
 */
package com.evrovan.wallpaper.push;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evrovan.wallpaper.util.WallpaperConfig;

/**
 * Marks the push service bound once the server has taken the client id (ReportClientTask's what
 * 100 with the answer; no answer on failure, so the next start registers again).
 */
class ReportClientHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        // Any other what, or a null or empty answer, changes nothing. The flag is only ever set to
        // true here.
        if (msg.what == 100 && !TextUtils.isEmpty((String) msg.obj)) {
            WallpaperConfig.getInstance().setBindPushService(true);
        }
    }
}
