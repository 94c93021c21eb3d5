/*
 * Broadcasts UPDATA_WEB on every pager scroll-state change so each open fragment hears it. One
 * swipe usually passes through several states, so the broadcast repeats per swipe. Position
 * callbacks are ignored.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.content.Intent;
import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final AppsRecommendActivity parent;

    TabPageChangeListener(AppsRecommendActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        parent.sendBroadcast(new Intent("com.evrovan.wallpaper.UPDATA_WEB"));
    }

}
