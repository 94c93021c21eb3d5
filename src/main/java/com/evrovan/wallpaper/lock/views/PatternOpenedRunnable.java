/*
 * Bundles a statistics record and a page change into one Runnable. The skin id is read from the
 * lock service's application context when it runs, not when it is built, so it reflects the skin
 * at that moment.
 */
package com.evrovan.wallpaper.lock.views;

import com.evrovan.wallpaper.lock.services.LockService;
import com.evrovan.wallpaper.lock.skin.SkinJsonParser;
import com.evrovan.wallpaper.util.StatisticsManager;

/**
 * Records the current skin with the statistics manager, then asks for page 0; slidingListener must
 * be set.
 */
class PatternOpenedRunnable implements Runnable {
    final LockViewGroup group;

    PatternOpenedRunnable(LockViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        StatisticsManager.getInstance().track(140, SkinJsonParser.getCurrentSkinId(LockService.getAppContext()));
        this.group.slidingListener.onSlide(0);
    }
}
