package com.evrovan.wallpaper.appsrecommend;

import android.content.Intent;
import android.support.v4.view.cc;

class TabPageChangeListener implements cc {
    final AppsRecommendActivity parent;

    TabPageChangeListener(AppsRecommendActivity parent) {
        this.parent = parent;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void a_(int position) {
    }

    @Override
    public void b(int position) {
        parent.sendBroadcast(new Intent("com.evrovan.wallpaper.UPDATA_WEB"));
    }

}
