/*
 * A receiver tied to one GameRecommendFragment that turns every broadcast it gets into a page
 * refresh.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On com.evrovan.wallpaper.UPDATA_WEB (a download started, or the tabs moved) the game page
 * refreshes the states of its apps.
 */
class WebUpdateReceiver extends BroadcastReceiver {
    final GameRecommendFragment parent;

    WebUpdateReceiver(GameRecommendFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action and extras are not read, so any delivered broadcast refreshes the
        // page.
        parent.refreshPage();
    }
}
