package com.evrovan.wallpaper.mainUiMechanism;

import java.util.Timer;

/**
 * Ticks every 5000 ms, with the first tick at once.
 */
class BannerTimer {
    final MainFragment mainFragment;
    private Timer timer = null;
    BannerTimer(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    /**
     * Any earlier timer is cancelled first, so repeated start() calls never leave two schedules
     * running.
     */
    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new BannerTimerTask(mainFragment),0,5*1000);
    }

    public void stop() {
        timer.cancel();
    }

}
