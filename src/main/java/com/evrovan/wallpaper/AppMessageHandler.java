/*
 * Shows a short message on whichever activity ActivityTracker reports as current, picking the text
 * by msg.what. A message that arrives while no activity is current is dropped. A successful Weibo
 * login with arg1 0 also asks WeiboLoginManager to request user info, and passes this handler
 * along.
 */
package com.evrovan.wallpaper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.datumgr.ActivityTracker;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.weibo.WeiboLoginManager;

/**
 * Message handler to handle application messages.
 */
class AppMessageHandler extends Handler {
    /**
     * Reference of application.
     */
    final WallpaperApplication application;

    /**
     * Creates an application message handler.
     *
     * @param application reference of the application.
     */
    AppMessageHandler(WallpaperApplication application) {
        this.application = application;
    }

    /**
     * Handles application messages.
     */
    @Override
    public void handleMessage(Message msg) {
        // With no current activity there is nowhere to show a message, so it returns before the
        // switch and the message never reaches super.
        Activity curActivity = ActivityTracker.getCurrentActivity();
        if (curActivity == null) {
            return;
        }
        String desc;
        switch (msg.what) {
            case 5:
                // Appending "" turns obj into a String even when obj is null, where it becomes
                // "null"; arg1 1 replaces the text with the network error string.
                desc = msg.obj + "";
                UiUtils.showMessage(curActivity,
                        msg.arg1 == 1 ? curActivity.getString(R.string.net_err)
                                : desc);
                break;
            case 7:
                UiUtils.showMessage(curActivity,
                        curActivity.getString(R.string.sina_weibo_login_fail));
                break;
            case 8:
                UiUtils.showMessage(
                        curActivity,
                        curActivity
                                .getString(R.string.sina_weibo_login_success));
                // arg1 1 shows only the toast, arg1 0 also requests user info, and any other value
                // does neither.
                if (msg.arg1 == 1) {
                } else if (msg.arg1 == 0) {
                    WeiboLoginManager.getInstance().requestUserInfo(this);
                }
                break;
            case 15:
                UiUtils.showMessage(curActivity, curActivity.getString(R.string.net_err));
                break;
            case 17:
                break;
            // 分享成功
            case 6:
                UiUtils.showMessage(curActivity, curActivity.getString(R.string.share_success));
                break;
            // Codes not listed go to Handler's default handling; code 17 is taken by its own case
            // and does nothing.
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
