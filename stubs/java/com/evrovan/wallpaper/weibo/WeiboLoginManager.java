package com.evrovan.wallpaper.weibo;

import android.os.Handler;

/**
 * Stand-in for the Weibo sign-in service, which can't be had here. Nobody is ever signed in:
 * every request for the user's info is answered with the login failure (what 7) through the
 * caller's handler.
 */
public final class WeiboLoginManager {
    private static final WeiboLoginManager INSTANCE = new WeiboLoginManager();

    public static WeiboLoginManager getInstance() {
        return INSTANCE;
    }

    public void requestUserInfo(Handler handler) {
        handler.sendEmptyMessage(7);
    }
}
