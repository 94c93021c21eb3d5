/*
 * Click handler for one tab of the sliding tab strip: it moves the strip's pager to the tab's
 * fixed position and, when AppConfig has a key for that tab, logs that key as a statistics event.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.util.StatisticsManager;

class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int position;
    TabClickListener(PagerSlidingTabStrip strip,final int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        strip.pager.setCurrentItem(position);
        String key = AppConfig.getInstance().getCategoryTabKey(position);
        if (key != null) {
            StatisticsManager.getInstance().onEvent(117, key);
        }
    }
}
